/*
 * Looks up resources by name and type in the calling context's package, then uses the resulting
 * ids to find views or inflate layouts.
 */
package cn.draritro.sdk.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class ResourceUtil {

    public static int getResourceId(Context context, String id, String type) {
        // getIdentifier returns 0 when no resource matches, and the other two methods pass that 0
        // on as the id.
        return context.getResources().getIdentifier(id, type, context.getPackageName());
    }

    public static View findViewByName(View view, Context context, String id, String type) {
        return view.findViewById(getResourceId(context, id, type));
    }

    public static View inflateLayout(Context context,String layoutId,String type){
        // With no parent, the root's layout_ attributes produce no LayoutParams until the view is
        // added to a parent.
        return LayoutInflater.from(context).inflate(getResourceId(context,layoutId,type),null);
    }
}
