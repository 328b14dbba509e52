/* Stand-in for androidx.appcompat's AppCompatActivity (an AAR that needs resource merging): a ComponentActivity, whose Lifecycle it owns. */
package androidx.appcompat.app;

import androidx.activity.ComponentActivity;

public class AppCompatActivity extends ComponentActivity {
}
