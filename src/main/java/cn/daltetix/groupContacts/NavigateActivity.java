/*
 * Swipeable help tour shown before the main screen. Three help images sit in a ViewFlipper, and
 * every touch goes to a GestureDetector whose onFling turns the pages. currentPage mirrors the
 * flipper's shown child, so it must change only together with showNext or showPrevious. A left
 * swipe on the last page either asks for license acceptance or, when the license is already
 * accepted, opens account registration.
 */
package cn.daltetix.groupContacts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import cn.daltetix.groupContacts.activity.GroupContactsActivity;
import cn.daltetix.groupContacts.activity.more.account.AccountRegisterActivity;
import cn.daltetix.groupContacts.service.ContactsService;

public class NavigateActivity extends Activity implements GestureDetector.OnGestureListener {

    /**
     * Minimum horizontal travel, in pixels, between the start and end points of a fling; shorter
     * flings do not turn the page.
     */
    private static final int FLING_MIN_DISTANCE = 80;
    /**
     * Index of the shown help image, kept between 0 and helpTipIds.length - 1.
     */
    private int currentPage = 0;
    private GestureDetector gestureDetector;
    private ViewFlipper flipper;
    private Integer[] helpTipIds = {
            R.drawable.help_tip_0, R.drawable.help_tip_1, R.drawable.help_tip_2
    };
    private LinearLayout pointLayout;

    /**
     * Opens account registration with an Intent for GroupContactsActivity under forwardIntent,
     * starts the contacts service, and closes the tour so back does not return to it.
     */
    final void startMainActivity() {
        Intent intent = new Intent(this, AccountRegisterActivity.class);
        intent.putExtra("forwardIntent", new Intent(this, GroupContactsActivity.class));
        startActivity(intent);
        startService(new Intent(this, ContactsService.class));
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_flipper_layout);
        gestureDetector = new GestureDetector(this);
        flipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        pointLayout = (LinearLayout) findViewById(R.id.layout_point);
        // Adds one image per help drawable, so the flipper's child count matches the bounds used
        // for currentPage.
        for (int i = 0; i < helpTipIds.length; i++) {
            FitImageView image = new FitImageView(this, this, helpTipIds[i]);
            flipper.addView(image);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // e1 is where the gesture began and e2 where it ended. For example, a start at x=400 and
        // an end at x=250 gives 150 > 80, a left swipe to the next page.
        if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE) {
            flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
            flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
            // On the last page (currentPage 2 with three tips), a further left swipe leaves the
            // tour instead of advancing.
            if (currentPage < helpTipIds.length - 1) {
                flipper.showNext();
                currentPage++;
            } else {
                final SharedPreferences systemSettings = getSharedPreferences(
                        "systemConfig.ini",
                        MODE_PRIVATE
                );
                // Reads the same license key that AppHandler checks and LicenseAgreeListener sets.
                if (!systemSettings.getBoolean("cn.daltetix.system.config.license", false)) {
                    WebView webView = new WebView(this);
                    webView.loadUrl("file:///android_asset/listense.html");
                    new AlertDialog.Builder(this)
                            .setTitle(getString(R.string.app_license_title))
                            .setView(webView)
                            .setNegativeButton(
                                    getString(R.string.button_not_agree),
                                    new LicenseDeclineListener2(this)
                            )
                            .setPositiveButton(
                                    getString(R.string.button_agree),
                                    new LicenseAcceptListener(this)
                            )
                            .setOnCancelListener(
                                    new ExitOnCancelListener(this)
                            )
                            .show();
                } else {
                    startMainActivity();
                }
            }
            return true;
        } else if (e1.getX() - e2.getX() < -FLING_MIN_DISTANCE) {
            flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
            flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
            if (currentPage > 0) {
                flipper.showPrevious();
                currentPage--;
            }
            return true;
        } else {
            // Travel within 80 pixels either way is not a page turn, and the event is left
            // unconsumed.
            return false;
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(
            MotionEvent e1, MotionEvent e2, float distanceX, float distanceY
    ) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
