/*
 * Builds the main screen and runs the work its buttons ask for. onCreate fills a four-row list
 * whose clicks go through openAfterAd, with the native ad as row 2. It also wires the install-map,
 * install-add-on and play buttons, and asks HouseAds for its ad while this launch has shown none.
 * install chains one OkHttp download per URL on OkHttp's callback thread and unzips each into a
 * folder under external storage. finishInstall then hides the progress bar and toasts the result
 * on the UI thread. The progress bar is the one view these steps share.
 */
package com.alroto.adventurerobot.Ativities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.alroto.adventurerobot.Adapters.ListAdapter;
import com.alroto.adventurerobot.Adapters.RvAdapter2;
import com.alroto.adventurerobot.AppController;
import com.alroto.adventurerobot.Models.InterstitialAdlistener;
import com.alroto.adventurerobot.Models.Maps;
import com.alroto.adventurerobot.Models.dialogRow;
import com.alroto.adventurerobot.R;
import com.alroto.adventurerobot.Utills.ItemClickSupport;
import com.alritra.houseads.AppApplication;
import com.alritra.houseads.HouseAds;
import com.alritra.houseads.HouseAdsListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The map's main screen: rows that lead to the map info, the install guide and more apps (with
 * the native ad at index 2), and the buttons that install the map and the add-on into the game's
 * folders and open the game.
 */
public class MapListActivity extends AppCompatActivity {
    /**
     * Used both for the launch intent of the play button and for the store page that dialogMsg
     * opens.
     */
    public static final String GAME_PACKAGE = "com.mojang.minecraftpe";
    /**
     * Relative to the external storage root; install appends a pack folder, for example
     * GAME_FOLDER + "behavior_packs" gives games/com.mojang/behavior_packs.
     */
    public static final String GAME_FOLDER = "games/com.mojang/";
    private RecyclerView rv;
    private Toolbar toolbar;
    /**
     * Found in onCreate; install shows it and finishInstall hides it.
     */
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_list);
        mProgressBar = findViewById(R.id.pgbr);
        initToolBar(getString(R.string.app_name));

        // Rows 0, 1 and 3 lead to the other screens; row 2 is the ad (ListAdapter's ad slot).
        NativeExpressAdView adView = new NativeExpressAdView(this);
        // The ad view itself is the row object, so ListAdapter gets a mixed List of Maps and one
        // NativeExpressAdView.
        adView.loadAd(new AdRequest.Builder().build());
        List<Object> rows = new ArrayList<Object>();
        rows.add(new Maps(getString(R.string.map_info), "", R.drawable.modern1, null, null, null, null));
        rows.add(new Maps(getString(R.string.map_guide), "", R.drawable.sss1, null, null, null, null));
        rows.add(adView);
        rows.add(new Maps(getString(R.string.more_apps), "", R.drawable.modern2, null, null, null, null));
        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(new ListAdapter(rows, this));
        // The position is the adapter position reported by ItemClickSupport. Position 2, the ad,
        // matches no branch, so tapping it opens nothing; the indexes must follow any change to
        // the row order.
        ItemClickSupport.addTo(rv).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                if (position == 0) {
                    openAfterAd(InfoActivity.class);
                } else if (position == 1) {
                    openAfterAd(GuideActivity.class);
                } else if (position == 3) {
                    openAfterAd(MoreAppsActivity.class);
                }
            }
        });

        findViewById(R.id.btn_install_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is only checked here, before the download starts; a download that
                // fails later is reported by install's failure toast.
                if (isNetAvailable()) {
                    // A single URL and folder, starting at index 0, make a one-step chain.
                    install(new String[]{AppController.MAP_URL}, new String[]{"minecraftWorlds"}, 0,
                            getString(R.string.map_installed));
                } else {
                    // The "OK" label makes dialogMsg's button open the WiFi settings.
                    dialogMsg("Turn WiFi ON and Retry", "OK");
                }
            }
        });
        findViewById(R.id.btn_install_addon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetAvailable()) {
                    showAddonDialog();
                } else {
                    dialogMsg("Turn WiFi ON and Retry", "OK");
                }
            }
        });
        findViewById(R.id.btn_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The launch intent is null when the game is not installed; the dialog's install
                // button then leads to its store page.
                Intent game = getPackageManager().getLaunchIntentForPackage(GAME_PACKAGE);
                if (game != null) {
                    startActivity(game);
                } else {
                    dialogMsg(getString(R.string.app_mcpe_error_msg), getString(R.string.install));
                }
            }
        });

        // One house ad a launch: SplashActivity resets adShown on each online launch.
        if (!AppApplication.adShown) {
            // The listener is set before the load starts, so it is already in place when
            // onAdLoaded is called.
            HouseAds.getInstance().setAdListener(new HouseAdsListener() {
                @Override
                public void onAdLoaded(Bitmap bitmap) {
                    if (!AppApplication.adShown) {
                        // The flag is set before showAd, so a second onAdLoaded in the same launch
                        // finds it true and shows nothing.
                        AppApplication.adShown = true;
                        HouseAds.getInstance().showAd(MapListActivity.this);
                    }
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdClicked(String packageId) {
                }

                @Override
                public void onAdFailed(String message) {
                }
            });
            HouseAds.getInstance().loadInterstitialAd(this);
        }
    }

    public void initToolBar(String title) {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar title is left empty, so only the custom toolbar_title view shows text.
        getSupportActionBar().setTitle("");
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(title);
    }

    /**
     * Opens the screen after AppController's interstitial is closed, or at once when none is
     * loaded.
     */
    private void openAfterAd(final Class<?> screen) {
        // With an interstitial loaded, the screen is started only from onAdClosed. With none
        // loaded, it starts at once.
        if (AppController.isAdLoaded()) {
            AppController.setAdlistener(new InterstitialAdlistener() {
                @Override
                public void onAdClosed() {
                    startActivity(new Intent(MapListActivity.this, screen));
                }

                @Override
                public void onAdLoad() {
                }
            });
            AppController.showInterstitial();
        } else {
            startActivity(new Intent(MapListActivity.this, screen));
        }
    }

    /**
     * The add-on's resource packs, one coloured row each; the chosen one is installed with the
     * behaviour pack.
     */
    private void showAddonDialog() {
        final String[] names = getResources().getStringArray(R.array.addon_names);
        final String[] colors = getResources().getStringArray(R.array.addon_colors);
        List<dialogRow> rows = new ArrayList<dialogRow>();
        // The loop runs over ADDON_R_URL, so addon_names and addon_colors need at least as many
        // entries. With three URLs, for example, names[2] and colors[2] must exist.
        for (int i = 0; i < AppController.ADDON_R_URL.length; i++) {
            rows.add(new dialogRow(names[i], colors[i]));
        }
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        list.setAdapter(new RvAdapter2(rows, this));
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.choose_addon)
                .setView(list)
                .create();
        ItemClickSupport.addTo(list).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // The tapped row's position also indexes ADDON_R_URL, so the rows and the URLs
                // must stay in the same order.
                dialog.dismiss();
                // The two arrays run in parallel: index 0 installs the behaviour pack into
                // behavior_packs, then index 1 installs the chosen resource pack into
                // resource_packs.
                install(new String[]{AppController.ADDON_B_URL, AppController.ADDON_R_URL[position]},
                        new String[]{"behavior_packs", "resource_packs"}, 0, getString(R.string.addon_installed));
            }
        });
        dialog.show();
    }

    /**
     * Downloads urls[index] and unpacks it into the game folder folders[index], then goes on with
     * the next one. The progress bar shows until the last is done or one fails.
     */
    private void install(final String[] urls, final String[] folders, final int index, final String done) {
        // Called at every step of the chain; showprogressdialog does nothing when the bar is
        // already visible.
        showprogressdialog();
        // For example, folders[1] = "resource_packs" gives <external
        // storage>/games/com.mojang/resource_packs.
        final File folder = new File(Environment.getExternalStorageDirectory(), GAME_FOLDER + folders[index]);
        Request request = new Request.Builder().url(urls[index]).build();
        // enqueue returns at once, and OkHttp calls the callback on one of its own threads, not
        // the main thread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network error stops the chain; its message is added to the install_failed
                // text.
                finishInstall(getString(R.string.install_failed) + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A status outside 2xx, such as 404, becomes IOException("HTTP 404"), so it
                    // takes the same failure path as an unzip error.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    unzip(response.body().byteStream(), folder);
                } catch (IOException e) {
                    finishInstall(getString(R.string.install_failed) + e.getMessage());
                    return;
                } finally {
                    // The finally block closes the response whether unzip worked or failed, before
                    // the next step starts or the method returns.
                    response.close();
                }
                // Example with two URLs: index 0 finishes, 1 < 2 starts index 1; then 2 < 2 is
                // false and the done message shows. When a later step fails, the packs already
                // unpacked stay on disk.
                if (index + 1 < urls.length) {
                    install(urls, folders, index + 1, done);
                } else {
                    finishInstall(done);
                }
            }
        });
    }

    private void finishInstall(final String message) {
        // The bar and the toast must be changed on the main thread, and this method is called from
        // OkHttp's callback thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgressdialog();
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    private static void unzip(InputStream in, File folder) throws IOException {
        ZipInputStream zip = new ZipInputStream(in);
        byte[] buffer = new byte[8192];
        // getNextEntry positions the stream at the next entry and returns null after the last one,
        // which ends the loop.
        for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
            // The entry name is resolved against the target folder, so a name like
            // "pack/manifest.json" lands in a subfolder.
            File file = new File(folder, entry.getName());
            if (entry.isDirectory()) {
                file.mkdirs();
                continue;
            }
            // The parent folders are made here too, because a file entry can come before its
            // directory entry, or with none at all.
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            try {
                // read returns -1 at the end of the current entry; only the n bytes actually read
                // are written.
                for (int n = zip.read(buffer); n > 0; n = zip.read(buffer)) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // Each file is closed in finally, so a failed write does not leave its stream open
                // before the IOException reaches install.
                out.close();
            }
        }
    }

    public void showprogressdialog() {
        // isShown is also false when an ancestor view is hidden; the check keeps bringToFront from
        // running when the bar is already up.
        if (!mProgressBar.isShown()) {
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.bringToFront();
        }
    }

    public void hideProgressdialog() {
        if (mProgressBar.isShown()) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Like SplashActivity's: "OK" opens the WiFi settings, and the R.string.install button opens
     * the game's store page.
     */
    public void dialogMsg(String msg, final String button_title) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage(msg);
        // The title follows the button label, compared ignoring case: the install label gets the
        // game-error title, and any other label gets the general error title.
        if (button_title.equalsIgnoreCase(getString(R.string.install))) {
            alertDialog.setTitle(getString(R.string.app_mcpe_error_title));
        } else {
            alertDialog.setTitle(getString(R.string.app_error));
        }
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, button_title,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Only these two labels do something; any other label just dismisses the
                        // dialog.
                        if (button_title.equalsIgnoreCase("OK")) {
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        } else if (button_title.equalsIgnoreCase(getString(R.string.install))) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + GAME_PACKAGE)));
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(getApplicationContext(), "Not found!!!", Toast.LENGTH_LONG).show();
                            }
                        }
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    public boolean isNetAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as offline.
        return netInfo != null && netInfo.isConnected() && netInfo.isAvailable();
    }
}
