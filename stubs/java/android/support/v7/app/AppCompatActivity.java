package android.support.v7.app;

/**
 * Stand-in for the old support library's AppCompatActivity, which no registry here serves: uCrop
 * 2.2.0's UCropActivity extends it, and PhotoUtil's crop step names UCropActivity in its intent.
 * It is the AndroidX class under the old name, as Jetifier maps it; nothing else of the support
 * library is here, so UCropActivity itself doesn't run on this host.
 */
public class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {
}
