package cn.draritro.sdk.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class ResourceUtil {

    public static int getResourceId(Context context, String id, String type) {
        int resourceId = context.getResources().getIdentifier(id, type, context.getPackageName());
        return resourceId;
    }

    public static View findViewByName(View view, Context context, String id, String type) {
        View needView = view.findViewById(getResourceId(context, id, type));
        return needView;
    }

    public static View inflateLayout(Context context,String layoutId,String type){
        View root = LayoutInflater.from(context).inflate(getResourceId(context,layoutId,type),null);
        return root;
    }
}
