/*
 * Handles a long press on a received gift's code: it puts the code into the system clipboard
 * through the adapter's context, shows a short toast, and consumes the event.
 */
package cn.draritro.sdk.gift;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import cn.draritro.sdk.util.ToastUtil;

class CodeCopyListener implements View.OnLongClickListener {
    final MyGiftListAdapter adapter;
    final String code;

    CodeCopyListener(MyGiftListAdapter adapter, String code) {
        this.adapter = adapter;
        this.code = code;
    }

    @Override
    public boolean onLongClick(View v) {
        try
        {
            // The service is used as the older android.text.ClipboardManager, which holds plain
            // text only.
            ClipboardManager clipboardmanager = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardmanager.setText(code);
        }
        catch(Exception exception)
        {
            ClipboardManager clipboardmanager = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardmanager.setText(code);
        }
        ToastUtil.showToast(adapter.context, "\u590D\u5236\u6210\u529F");
        // Returning true marks the long press as handled, so no ordinary click follows it.
        return true;
    }
}
