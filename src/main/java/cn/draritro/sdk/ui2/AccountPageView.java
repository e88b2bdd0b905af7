package cn.draritro.sdk.ui2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Hosts AccountTabsPanel below the top bar. Clicks from the content panel are forwarded to the
 * listener given to setContentClickListener.
 */
public class AccountPageView extends TopBarView implements View.OnClickListener
{
    private Context context;

    public AccountPageView(Activity activity, int defaultTab)
    {
        super(activity);

        context = activity;

        contentPanel = new AccountTabsPanel(activity, defaultTab, this);
        contentPanel.setClickHandler(this);
        addView(contentPanel, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
    }

    public void refresh()
    {
        contentPanel.refresh();
    }

    public void showPage(int page)
    {
        contentPanel.showAccountPage(page);
    }
    public void setContentClickListener(View.OnClickListener l){
        listener = l;
    }

    private View.OnClickListener listener;

    public void onClick(View view){
        // setContentClickListener must be called before any content click arrives, because there
        // is no null check here.
        listener.onClick(view);
    }

    public AccountTabsPanel contentPanel;

}
