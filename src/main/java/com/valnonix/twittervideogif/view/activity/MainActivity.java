/*
 * Hosts the app's two-page main screen: a download page at index 0 and a history page at index 1,
 * with a tab strip kept in sync with the pager. Pager visibility depends on write-storage
 * permission. The pager is hidden behind a permission panel until the permission is granted, and
 * the panel's button either asks again or opens the app's system settings. The activity also shows
 * a premium offer on creation and from the toolbar. It listens on EventBus while started, and it
 * handles back presses in three steps: return to page 0, ask for a rating once, then require a
 * double press to exit.
 */
package com.valnonix.twittervideogif.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andexert.library.RippleView;
import com.bumptech.glide.Glide;
import com.valnonix.twittervideogif.R;
import com.valnonix.twittervideogif.view.frags.MainDownloadFrag;
import com.valnonix.twittervideogif.view.frags.MainHistoryFrag;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppLinkHelper;
import unnamed.BillingHelper;
import unnamed.MainPagerAdapter;
import unnamed.DownloadConfig;
import unnamed.PurchaseEvent;
import unnamed.InterstitialEvent;
import unnamed.AppUtils;
import unnamed.InputDialog;
import unnamed.PremiumOfferManager;
import unnamed.RatingDialog;
import unnamed.ActionDialog;
import unnamed.ContextHelper;

public class MainActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener {

    @BindView(R.id.imvMainLogo)
    ImageView imvMainLogo;
    @BindView(R.id.btnMainSetting)
    RippleView btnMainSetting;
    @BindView(R.id.vpgMain)
    ViewPager vpgMain;
    @BindView(R.id.btnMainPermission)
    RippleView btnMainPermission;
    @BindView(R.id.llMainPermission)
    LinearLayout llMainPermission;
    @BindView(R.id.txtMainPermission)
    TextView txtMainPermission;
    @BindView(R.id.btnTabDownloader)
    RippleView btnTabDownloader;
    @BindView(R.id.btnTabHistory)
    RippleView btnTabHistory;
    @BindView(R.id.imvTabDownloader)
    ImageView imvTabDownloader;
    @BindView(R.id.imvTabHistory)
    ImageView imvTabHistory;
    @BindView(R.id.imvTabDownloaderLine)
    View imvTabDownloaderLine;
    @BindView(R.id.imvTabHistoryLine)
    View imvTabHistoryLine;
    @BindView(R.id.btnMainUpgradePro)
    RippleView btnMainUpgradePro;

    /**
     * Set by the first back press and cleared 2000 ms later by a posted Runnable. A second press
     * inside that window exits.
     */
    private boolean backPressedOnce = false;
    /**
     * True after a denial where the platform reports that no rationale should be shown. In that
     * case the permission button opens the app settings instead of requesting again.
     */
    private boolean permissionDenied = false;
    private boolean started = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        Hawk.put("is_tip", true);

        // Checks permission before the pager is built. If permission is missing, this hides the
        // pager and shows the system permission request straight away.
        refreshPermissionState();
        setupPager();
        setupListeners();
        // Offer dismissal refreshes the upgrade button and posts a PurchaseEvent, as
        // onOfferDismissed shows.
        showOffer("offer_from_auto_show");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextHelper.wrap(newBase));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the return from the app settings screen opened by the
        // permission button. This lets a permission granted there take effect here.
        if (!hasStoragePermission()) {
            vpgMain.setVisibility(View.GONE);
            llMainPermission.setVisibility(View.VISIBLE);
            return;
        }
        // The download directory and any missing parents are created only once permission is held,
        // so the write cannot be attempted without it.
        createStorageDirectory();
        vpgMain.setVisibility(View.VISIBLE);
        llMainPermission.setVisibility(View.GONE);
        updateUpgradeButton();
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
        // Registration is paired with unregister in onStop, so events are delivered only between
        // onStart and onStop. An InterstitialEvent posted while the activity is stopped is not
        // received here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        started = false;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. setCurrentItem fires pageChangeListener, which updates the tab
     * highlight, so no explicit selectTab call is needed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEventBus(InterstitialEvent event) {
        if (!event.shouldOpenHistory()) return;
        vpgMain.setCurrentItem(1, true);
    }

    private void createStorageDirectory() {
        String dirPath = DownloadConfig.downloadPath;
        File dir = new File(dirPath);
        if (!dir.exists()) dir.mkdirs();
    }

    /**
     * The fragment order fixes the page indexes that selectTab, onComplete, onBackPressed and the
     * EventBus handler use: 0 is the download page and 1 is the history page.
     */
    private void setupPager() {
        Glide
                .with(this)
                .load(R.drawable.img_main_logo)
                .into(imvMainLogo);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MainDownloadFrag());
        fragments.add(new MainHistoryFrag());

        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        vpgMain.setAdapter(adapter);
        // Applied by hand because onPageSelected does not fire for the page the pager starts on.
        selectTab(0);
    }

    /**
     * All five buttons share this activity as their listener, and onComplete tells them apart by
     * view id.
     */
    private void setupListeners() {
        btnMainSetting.setOnRippleCompleteListener(this);
        btnMainUpgradePro.setOnRippleCompleteListener(this);
        btnMainPermission.setOnRippleCompleteListener(this);
        btnTabDownloader.setOnRippleCompleteListener(this);
        btnTabHistory.setOnRippleCompleteListener(this);
        vpgMain.addOnPageChangeListener(pageChangeListener);
    }

    private void showOffer(String source) {
        // The source string identifies where the offer was opened from: the auto show at creation
        // or the toolbar button.
        new PremiumOfferManager(this, this::onOfferDismissed).showOffer(source);
    }

    private void onOfferDismissed() {
        updateUpgradeButton();
        // Posted so any registered subscriber can react to a possible change in purchase state.
        EventBus.getDefault().post(new PurchaseEvent());
    }

    private void updateUpgradeButton() {
        // The upgrade button is visible only while BillingHelper reports the user is not premium.
        btnMainUpgradePro.setVisibility(
                BillingHelper.isPremium(this) ? View.GONE : View.VISIBLE);
    }

    /**
     * Only onPageSelected acts. It keeps the tab strip in step with swipes as well as programmatic
     * page changes.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Gives the selected tab full alpha and its underline, and sets the other tab to half alpha
     * with no underline. Positions other than 0 and 1 change nothing. The keyboard is hidden on
     * every call.
     */
    private void selectTab(int position) {
        AppUtils.hideKeyboard(this, vpgMain);
        switch (position) {
            case 0: {
                imvTabDownloader.setAlpha(1.0f);
                imvTabDownloaderLine.setVisibility(View.VISIBLE);

                imvTabHistory.setAlpha(0.5f);
                imvTabHistoryLine.setVisibility(View.GONE);
                break;
            }
            case 1: {
                imvTabHistory.setAlpha(1.0f);
                imvTabHistoryLine.setVisibility(View.VISIBLE);

                imvTabDownloader.setAlpha(0.5f);
                imvTabDownloaderLine.setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.btnMainSetting: {
                Intent settingIntent = new Intent(this, SettingActivity.class);
                startActivity(settingIntent);
                break;
            }
            case R.id.btnMainUpgradePro: {
                showOffer("offer_from_toolbar");
                break;
            }
            case R.id.btnMainPermission: {
                // Permission was denied permanently: only the app's system settings can grant it
                if (permissionDenied) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, 2);
                } else {
                    // Not permanently denied, so the system dialog can be shown again.
                    refreshPermissionState();
                }
                break;
            }
            case R.id.btnTabDownloader:
                vpgMain.setCurrentItem(0, true);
                AppUtils.hideKeyboard(this, btnTabDownloader);
                break;
            case R.id.btnTabHistory:
                vpgMain.setCurrentItem(1, true);
                AppUtils.hideKeyboard(this, btnTabHistory);
                break;
            default:
                break;
        }
    }

    private void refreshPermissionState() {
        if (hasStoragePermission()) {
            vpgMain.setVisibility(View.VISIBLE);
            llMainPermission.setVisibility(View.GONE);
        } else {
            vpgMain.setVisibility(View.GONE);
            llMainPermission.setVisibility(View.VISIBLE);
            requestStoragePermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        // Request code 3 matches the one used in requestStoragePermission. If the results arrays
        // are empty, for example when the request is interrupted, the loop does not run and the UI
        // stays as it was.
        switch (requestCode) {
            case 3: {
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        llMainPermission.setVisibility(View.GONE);
                        // With permission now held, refreshPermissionState shows the pager and
                        // hides the panel.
                        refreshPermissionState();
                    }
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        // Below API level M the rationale check is skipped, so the panel text and
                        // permissionDenied stay unchanged.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // A true rationale means the user may be asked again. A false
                            // rationale after a denial means the user chose not to be asked again,
                            // so only the settings screen can grant the permission.
                            if (shouldShowRequestPermissionRationale(permissions[i])) {
                                permissionDenied = false;
                                txtMainPermission.setText(getResources().getString(R.string.permission_rationale));
                            } else {
                                permissionDenied = true;
                                txtMainPermission.setText(getResources().getString(R.string.permission_open_settings));
                            }
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                3);
    }

    private boolean hasStoragePermission() {
        return AppUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onBackPressed() {
        // From the history page, back returns to the download page instead of leaving the
        // activity.
        if (vpgMain.getCurrentItem() != 0) {
            vpgMain.setCurrentItem(0, true);
            return;
        }

        // The rating dialog appears on every back press from page 0 until the is_rate key is
        // stored. Choosing later finishes the activity without storing it, so the dialog appears
        // again on the next exit.
        if (shouldShowRatePrompt()) {
            RatingDialog ratingDialog = new RatingDialog(this);
            ratingDialog.setLaterButtonVisibility(View.VISIBLE);
            ratingDialog.setRatingListener(new RatingDialog.RatingListener() {
                @Override
                public void onSubmit() {
                    ratingDialog.dismiss();
                    // The rating dialog is dismissed before handleRating so the follow-up dialog
                    // or the store page is not shown over it.
                    handleRating(ratingDialog);
                }

                @Override
                public void onLater() {
                    finish();
                }
            });
            ratingDialog.show();
        } else {
            // Outside the rating path, exit needs two presses within 2000 ms. The first press only
            // shows the toast and arms the flag.
            if (backPressedOnce) {
                super.onBackPressed();
                return;
            }
            backPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            // A Handler created on the main thread resets the flag after 2000 ms, which closes the
            // exit window.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * Only the presence of the key matters, not its value. Once handleRating stores is_rate, this
     * stays false.
     */
    private boolean shouldShowRatePrompt() {
        return Hawk.get("is_rate") == null;
    }

    /**
     * A rating of 3 or lower asks for written feedback. Confirming sends the rating with the text
     * and then shows the exit confirmation; cancelling sends the rating with an empty string and
     * finishes. A rating of 4 or higher opens this package's store page and finishes. For example,
     * 3 leads to feedback and 4 leads to the store.
     */
    private void handleRating(RatingDialog ratingDialog) {
        int rating = ratingDialog.getSelectedRating();

        if (rating <= 3) {
            InputDialog inputDialog = new InputDialog(this);
            inputDialog.setInputListener(new InputDialog.InputListener() {
                @Override
                public void onConfirm() {
                    saveFeedback(rating, inputDialog.getInput());
                    showExitConfirm();
                }

                @Override
                public void onCancel() {
                    saveFeedback(rating, "");
                    finish();
                }
            });
            inputDialog.show();
        } else {
            String urlApp = "https://play.google.com/store/apps/details?id=" + getPackageName();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(urlApp));
            startActivity(intent);
            finish();
        }
        // Stored as soon as the next step starts, before the feedback dialog is answered, so the
        // prompt is never shown again, even when feedback is cancelled.
        Hawk.put("is_rate", true);
    }

    private void saveFeedback(int rating, String feedback) {
        AppLinkHelper.sendFeedback(this, rating, feedback);
    }

    /**
     * The activity finishes only when the dialog's action is taken.
     */
    private void showExitConfirm() {
        ActionDialog actionDialog = new ActionDialog(this);
        actionDialog.setActionListener(new ActionDialog.ActionListener() {
            @Override
            public void onAction() {
                finish();
            }
        });
        actionDialog.show();
    }
}
