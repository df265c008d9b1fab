/* Stand-in for JPush's InstrumentedActivity, written for this project: the push SDK's base
 * activity, here a plain Activity that only marks the class the app's splash extends. */
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
