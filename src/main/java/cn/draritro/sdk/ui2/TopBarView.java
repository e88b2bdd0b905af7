package cn.draritro.sdk.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.draritro.sdk.util.ResourceUtil;

/**
 * A vertical container topped by the inflated kkk_account_top bar. Back and game-back clicks go to
 * the listener from setOnBackClickListener.
 */
public class TopBarView extends LinearLayout implements View.OnClickListener
{

    public TopBarView(Context context)
    {
        super(context);

        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(-723724);
        // The layout is inflated without a parent, so its root layout attributes are not applied.
        // The width and height are therefore given explicitly in addView.
        rootView = LayoutInflater.from(context).inflate(ResourceUtil.getResourceId(context, "kkk_account_top", "layout"), null);

        addView(rootView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        bindViews(context);
    }

    private void bindViews(Context context)
    {
        backButton = (ImageView) rootView.findViewById(ResourceUtil.getResourceId(context, "kkk_top_back", "id"));
        ImageView gameBack = (ImageView) rootView.findViewById(ResourceUtil.getResourceId(context, "kkk_top_game_back", "id"));

        // Back stays hidden until setBackVisible(true). Game-back is always shown.
        backButton.setVisibility(View.GONE);
        // The shared listener tells the buttons apart by tag: 21 is game-back and 9 is back.
        gameBack.setTag(21);
        backButton.setTag(9);

        gameBack.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    public void setBackVisible(boolean visible)
    {
        if (visible){
            backButton.setVisibility(View.VISIBLE);
        }else{
            backButton.setVisibility(View.GONE);
        }
    }

    public void setOnBackClickListener(View.OnClickListener listener)
    {
        clickListener = listener;
    }

    public void onClick(View view){
        if (clickListener!=null){
            clickListener.onClick(view);
        }
    }

    private Context context;
    private View rootView;
    public ImageView backButton;

    public View.OnClickListener clickListener;
}
