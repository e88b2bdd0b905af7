/*
 * Turns the claim response into feedback for the user. An empty response or unparseable JSON shows
 * a failure toast, a JSON object with a msg field shows that message, and any other object opens a
 * success dialog.
 */
package cn.draritro.sdk.gift;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.draritro.sdk.ui2.DialogHelper;
import cn.draritro.sdk.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ReceiveResultHandler extends Handler {
    final GiftListAdapter adapter;

    ReceiveResultHandler(GiftListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String result = (String) msg.obj;
        if (TextUtils.isEmpty(result)) {
            ToastUtil.showToast(adapter.activity, "\u9886\u53D6\u5931\u8D25");
        } else {
            try {
                JSONObject jo = new JSONObject(result);
                // When the msg key is present, its text is shown as a toast and no dialog opens.
                if (jo.has("msg")) {
                    ToastUtil.showToast(adapter.activity,
                            jo.getString("msg"));
                } else {
                    DialogHelper.showConfirmDialog(adapter.activity,
                            "领取成功！请到已领取礼包查看。", false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.showToast(adapter.activity, "\u9886\u53D6\u5931\u8D25");
            }
        }
    }
}
