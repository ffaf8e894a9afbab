/*
 * Shows the favourites layout and keeps one interstitial ad ready for it. onCreate creates and
 * loads the ad, and its listener loads a new one each time an ad is closed. showInterstiller shows
 * the current ad and at once requests the next. Both paths share mInterstitialAd, so
 * showInterstiller relies on onCreate having set it.
 */
package state.nts.advance.basic.qau.objectives.mcqs.physics.spsc.ppsc.fpsc.etea.kppsc.sst;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

/**
 * Favourites screen. Its layout holds KhwakhShaveFragment, which lists the saved MCQs and asks
 * this activity for an interstitial now and then.
 */
public class FavoriteActivity extends AppCompatActivity {
    String appid = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
    String idBanner = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * Stays null if construction fails in onCreate; showInterstiller's catch then absorbs the
     * resulting NullPointerException.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite_activity);
        // Ad setup failures are logged and swallowed, as in MainActivityMain.
        try {
            MobileAds.initialize(this, appid);
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(idBanner);
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            // Reloading on close means a later showInterstiller call finds a fresh ad rather than
            // the one already shown.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    Log.i("TAG", "next interstitial");
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showInterstiller() {
        try {
            mInterstitialAd.show();
            // Loads again right after show, in addition to the close listener's reload.
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
