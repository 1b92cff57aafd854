// Stand-in for the payment plug-in's host activity, which loads the plug-in's pay page and
// shows the secure keyboards (CreditKeyboard.show4) over it. The real one belongs to the plug-in.
package com.brinetec.android.plugin;

import android.app.Activity;

public class BrinetecPluginLoadingActivity extends Activity {
}
