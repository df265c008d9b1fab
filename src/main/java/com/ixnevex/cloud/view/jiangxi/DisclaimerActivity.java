/*
 * Shows a disclaimer text fetched from the server under a centred header title, with the same
 * translucent, tinted status bar as the other screens. onCreate sets up the bars and then calls
 * getDeclared. Its callback writes the "statement" field of the response's "data" object into
 * tx_statement. The header's back button just finishes the activity.
 */
package com.ixnevex.cloud.view.jiangxi;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.cloud.view.utils.SystemBarTintManager;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.cydelio.model.news.BaseMessageReciver;

import org.json.JSONObject;

@ContentView(R.layout.activity_disclaimer)
public class DisclaimerActivity extends Activity {

    @ViewInject(R.id.top_title) private TextView top_title;

    @ViewInject(R.id.tx_statement)
    private TextView tx_statement;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        // Sets or clears only the translucent-status bit and keeps the window's other flags.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        top_title.setText("免责声明");
        top_title.setGravity(Gravity.CENTER);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);

        // The flag is applied only from KitKat on, while the tint manager is configured on every
        // version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.base_red_color1);
        getDeclared();
    }
    protected void getDeclared() {
        DataInvokeUtil.getDeclared(new LoadNetworkBack<BaseMessageReciver>() {

            @Override public void Suceess(BaseMessageReciver result) {
                // Only a successful state updates the text; the failure and otherData callbacks
                // leave the view as the layout drew it.
                if (result.state){
                    // orginData is the raw response object. The text sits at data.statement, and
                    // optString gives an empty string when that key is missing.
                    JSONObject data = result.orginData.optJSONObject("data");
                    tx_statement.setText(data.optString("statement"));
                }
            }

            @Override public void Failure(Object obj) {

            }

            @Override public void otherData(String result) {

            }
        }, new BaseMessageReciver());
    }


    @OnClick(R.id.top_gobak)
    protected void goBack(View view) {
        finish();
    }
}
