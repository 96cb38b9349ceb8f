package com.lorratia.fakegps;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.util.Xml;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lorratia.cjson.PickPack;
import com.lorratia.cjson.PickPackResult;

import androidx.fragment.app.FragmentActivity;

import org.xmlpull.v1.XmlPullParser;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.IntFunction;

import callbacks.Action;
import geo.GeoMath;
import model.Waypoint;

public class MainActivity extends FragmentActivity implements Action {
    static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE};
    static final double[] SPEED_PRESETS = {1.4, 5.5, 12.0, 33.3};
    static final int REQUEST_GPX = 2;
    static final int[] LOOP_CHOICES = {1, 2, 3, 5, 10};
    static final String[] BLE_PERMISSIONS = {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE};
    static final int SEEN = 0, CAUGHT = 1, NEW_CAUGHT = 2, FAILED = 3, STOPS = 4, SPUN = 5;
    static final Comparator ROUTE_ORDER = new CompositeComparator(1, new SortComparator(1));

    public final Handler handler = new Handler(Looper.getMainLooper());
    public double currentLat;
    public double currentLng;
    public double currentBearing;
    public double movementSpeed = 1.4;
    public boolean isMoving;
    public TextView tvPosition;
    public TextView tvSpeed;
    public double teleportInterval = 1.0;
    public double multiJoystickSpeed = 1.4;
    public final List multiTeleportPoints = new ArrayList();
    public final List multiJoystickWaypoints = new ArrayList();
    public int multiTeleportIndex;
    public int multiMovementIndex;
    public boolean isMultiTeleporting;
    public boolean isMultiMoving;
    public boolean isLoopEnabledTeleport;
    public boolean isLoopEnabledJoystick;
    public int remainingTeleportLoops;
    public int remainingJoystickLoops;
    public final List bleDevices = new ArrayList();
    public String connectingDeviceAddress;
    public PickPack sdk;
    public boolean goPlusRunning;
    public final Set goPlusClients = new LinkedHashSet();
    public int goPlusConnectingCount;
    public int loginSyncAttempts;

    WebView webView;
    View setupBar;
    Button[] speedChips;
    boolean mockProviderAdded;
    FavoritesStore favoritesStore;
    Dialog favoritesDialog;
    BottomSheetDialog routesSheet;
    final Gson gson = new Gson();
    final PositionUpdater positionUpdater = new PositionUpdater(this);
    final MultiTeleportRunner multiTeleportRunner = new MultiTeleportRunner(this);
    final MultiJoystickMover multiJoystickMover = new MultiJoystickMover(this);
    boolean multiJoystickMode;
    int teleportLoops = 1;
    int joystickLoops = 1;
    TextView loopCountLabel;
    BottomSheetDialog bleSheet;
    BleDeviceAdapter bleAdapter;
    boolean bleScanning;
    AlertDialog connectingDialog;
    BottomSheetDialog goPlusSheet;
    String goPlusStatus;
    boolean goPlusStatsExpanded;
    long sessionStart;
    final Set<String> phonesSeen = new HashSet<>();
    /** Session counters, indexed by SEEN, CAUGHT, NEW_CAUGHT, FAILED, STOPS, SPUN. */
    final int[] goPlusCounts = new int[6];
    String pendingToken;
    final SharedPreferences.OnSharedPreferenceChangeListener profileListener =
            (prefs, key) -> handler.post(new MainActivityTaskRunnable(this, 3));
    final Set<String> connectedDevices = new HashSet<>();
    final Set<String> authedDevices = new HashSet<>();
    final Comparator deviceOrder = new CompositeComparator(4, new CompositeComparator(3, new BluetoothDeviceComparator(new CompositeComparator(2, this), this)));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tvPosition = findViewById(R.id.tvPosition);
        tvSpeed = findViewById(R.id.tvSpeed);
        setupBar = findViewById(R.id.setupBar);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MainWebViewClient(this));
        webView.addJavascriptInterface(new WebAppInterface(this), "Android");
        webView.loadUrl("file:///android_asset/map.html");

        findViewById(R.id.btnSetupDev).setOnClickListener(new ClickDelegate(this, 0));
        findViewById(R.id.btnSetupApp).setOnClickListener(new ClickDelegate(this, 1));
        tvPosition.setOnClickListener(new TextViewClickListener(this, tvPosition, 0));

        ((JoystickView) findViewById(R.id.joystick)).setOnAngleChangeListener(new DelegateFunction(this, 1));
        findViewById(R.id.btnWalk).setOnClickListener(new SimpleClickListener(this, 0));
        findViewById(R.id.btnRecenter).setOnClickListener(new SimpleClickListener(this, 1));
        findViewById(R.id.btnGoTo).setOnClickListener(new SimpleClickListener(this, 2));
        findViewById(R.id.btnStop).setOnClickListener(new SimpleClickListener(this, 3));
        Button walk = findViewById(R.id.chipWalk);
        Button cycle = findViewById(R.id.chipCycle);
        Button car = findViewById(R.id.chipCar);
        Button jet = findViewById(R.id.chipJet);
        speedChips = new Button[]{walk, cycle, car, jet};
        for (int i = 0; i < 4; i++) {
            speedChips[i].setOnClickListener(new MultiActionClickListener(this, walk, cycle, car, jet, i));
        }
        ((SeekBar) findViewById(R.id.seekSpeed)).setOnSeekBarChangeListener(new SpeedSeekBarListener(this, walk, cycle, car, jet));
        MaterialCardView card = findViewById(R.id.cardAdvanced);
        FloatingActionButton fab = findViewById(R.id.fabAdvanced);
        fab.setOnClickListener(new ClickDispatcher(card, fab, 0));
        findViewById(R.id.btnCloseAdvanced).setOnClickListener(new ClickDispatcher(card, fab, 1));
        bindButtons(this::findViewById, R.id.tvSpeed, 24, R.id.btnFavorites, 2, R.id.btnSaveHere, 29, R.id.btnImportGpx, 20,
                R.id.btnRoutes, 19, R.id.btnClearRoute, 25, R.id.btnBle, 0, R.id.btnGoPlus, 8, R.id.btnAccount, 3, R.id.btnLogin, 4,
                R.id.btnLogout, 5, R.id.btnRefreshProfile, 6, R.id.btnCloseUserCenter, 7, R.id.btnMultiStart, 21, R.id.btnMultiAdd, 22,
                R.id.btnMultiStop, 23, R.id.btnMultiFirst, 26, R.id.btnMultiRecenter, 27, R.id.btnCollapse, 28);

        MaterialButton tabSingle = findViewById(R.id.tabSingle);
        MaterialButton tabMulti = findViewById(R.id.tabMulti);
        View[] pairs = {findViewById(R.id.headSingle), findViewById(R.id.headMulti), findViewById(R.id.bodySingle),
                findViewById(R.id.bodyMulti), findViewById(R.id.footSingle), findViewById(R.id.footMulti)};
        for (int i = 0; i < 2; i++) {
            (i == 0 ? tabSingle : tabMulti).setOnClickListener(new PanelClickListener(this, tabSingle, tabMulti, pairs[0], pairs[1],
                    tabSingle, tabMulti, pairs[2], pairs[3], tabSingle, tabMulti, pairs[4], pairs[5], i));
        }
        MaterialButton[] subTabs = {findViewById(R.id.tabTeleport), findViewById(R.id.tabJoystick), findViewById(R.id.tabPoints), findViewById(R.id.tabSettings)};
        for (int i = 0; i < 4; i++) {
            subTabs[i].setOnClickListener(new ButtonGroupClickListener(this, subTabs[0], subTabs[1], findViewById(R.id.multiTeleportList),
                    findViewById(R.id.multiJoystickList), subTabs[2], subTabs[3], findViewById(R.id.pointsPanel), findViewById(R.id.settingsPanel), i));
        }
        ((SeekBar) findViewById(R.id.seekInterval)).setOnSeekBarChangeListener(new IntervalSeekListener(this));
        ((SeekBar) findViewById(R.id.seekMultiSpeed)).setOnSeekBarChangeListener(new SpeedSeekListener(this, findViewById(R.id.tvMultiSpeed)));
        TextView teleportLoopsLabel = findViewById(R.id.tvTeleportLoops);
        TextView joystickLoopsLabel = findViewById(R.id.tvJoystickLoops);
        ((CompoundButton) findViewById(R.id.switchLoopTeleport)).setOnCheckedChangeListener(new CheckedChangeListener(this, 0, teleportLoopsLabel));
        ((CompoundButton) findViewById(R.id.switchLoopJoystick)).setOnCheckedChangeListener(new CheckedChangeListener(this, 1, joystickLoopsLabel));
        teleportLoopsLabel.setOnClickListener(new TextViewClickListener(this, teleportLoopsLabel, 1));
        joystickLoopsLabel.setOnClickListener(new TextViewClickListener(this, joystickLoopsLabel, 2));
        TextView pointsCount = findViewById(R.id.tvPointsCount);
        pointsCount.setOnClickListener(new TextViewClickListener(this, pointsCount, 3));

        sdk = (PickPack) new LazyValueSupplier(this, 4).invoke();
        LinearLayout links = findViewById(R.id.linkList);
        for (String link : getResources().getStringArray(R.array.user_center_links)) {
            TextView row = new TextView(this);
            row.setText(link);
            row.setPadding(0, getDp(8), 0, getDp(8));
            row.setOnClickListener(new FavoriteClickListener(this, link, 1));
            links.addView(row);
        }
        handleDeepLink(getIntent());

        requestPermissions(PERMISSIONS, 1);
        handler.post(new MainActivityTaskRunnable(this, 9));
        handler.post(new MainActivityTaskRunnable(this, 2));
        handler.post(new MainActivityTaskRunnable(this, 5));
    }

    /** Attaches MainButtonClickListener to views given as pairs of (view id, kind). */
    void bindButtons(IntFunction<View> find, int... idsAndKinds) {
        for (int i = 0; i < idsAndKinds.length; i += 2) {
            find.apply(idsAndKinds[i]).setOnClickListener(new MainButtonClickListener(this, idsAndKinds[i + 1]));
        }
    }

    /** A closed screen stops its own repeating work: the mock position tick, walking, multi runs and polls. */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Map<String, Boolean> result = new HashMap<>();
        for (int i = 0; i < permissions.length; i++) {
            result.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
        new ResultCallback(this, 0).onActivityResult(result);
    }

    // ---- Start, map, mock position ----

    public static void onPermissionsResult(MainActivity activity, Map map) {
        Object fine = map.get(Manifest.permission.ACCESS_FINE_LOCATION);
        if (Boolean.TRUE.equals(fine)) {
            activity.handler.post(new MainActivityTaskRunnable(activity, 8));
        } else if (fine != null) {
            Toast.makeText(activity, "Location permission denied: the map starts at 0, 0", Toast.LENGTH_SHORT).show();
        }
    }

    public static void onFetchInitialLocation(MainActivity activity) {
        new Thread(() -> {
            LocationManager manager = activity.getSystemService(LocationManager.class);
            Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location == null) location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                activity.runOnUiThread(new CoordinateRunnable(activity, location.getLatitude(), location.getLongitude(), 0));
            }
        }).start();
    }

    public static void onInitialLocationFetched(MainActivity activity, double lat, double lon) {
        activity.currentLat = lat;
        activity.currentLng = lon;
        activity.showPosition();
        activity.moveCameraInJS(lat, lon, false);
    }

    public static void onPositionUpdateTick(MainActivity activity) {
        activity.pushMockLocation();
        activity.handler.postDelayed(new MainActivityTaskRunnable(activity, 5), 1000L);
    }

    public static void onMainTaskDone(MainActivity activity) {
        new LazyValueSupplier(activity, 6).invoke();
    }

    public static void openDeveloperOptions(Action activity, View view) {
        ((Activity) activity).startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
    }

    public static void openAppSettings(Action activity, View view) {
        Activity context = (Activity) activity;
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null)));
    }

    /** Pushes the current position to the GPS test provider; shows the setup bar while the app may not mock. */
    void pushMockLocation() {
        LocationManager manager = getSystemService(LocationManager.class);
        try {
            if (!mockProviderAdded) {
                manager.addTestProvider(LocationManager.GPS_PROVIDER, false, false, false, false, true, true, true, Criteria.POWER_LOW, Criteria.ACCURACY_FINE);
                manager.setTestProviderEnabled(LocationManager.GPS_PROVIDER, true);
                mockProviderAdded = true;
            }
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(currentLat);
            location.setLongitude(currentLng);
            location.setBearing((float) currentBearing);
            location.setSpeed(isMoving ? (float) movementSpeed : 0f);
            location.setAccuracy(3f);
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            manager.setTestProviderLocation(LocationManager.GPS_PROVIDER, location);
            setupBar.setVisibility(View.GONE);
        } catch (SecurityException e) {
            mockProviderAdded = false;
            setupBar.setVisibility(View.VISIBLE);
        }
    }

    /** After every change of position: the mock provider, the label and the marker. */
    void showPosition() {
        pushMockLocation();
        tvPosition.setText("Position: " + formatPoint(currentLat, currentLng));
        updateMarkerInJS();
    }

    public void updateMarkerInJS() {
        webView.evaluateJavascript("setMarker(" + currentLat + "," + currentLng + ")", null);
    }

    public void moveCameraInJS(double lat, double lng, boolean animate) {
        webView.evaluateJavascript("moveCamera(" + lat + "," + lng + "," + animate + ")", null);
    }

    public int getDp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    static String formatPoint(double lat, double lng) {
        return String.format(Locale.US, "%.6f, %.6f", lat, lng);
    }

    void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public static final class WebAppInterface {
        public final MainActivity activity;

        public WebAppInterface(MainActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void onMapClick(double lat, double lng) {
            activity.runOnUiThread(new CoordinateRunnable(activity, lat, lng, 1));
        }

        public static void reportLocation(MainActivity activity, double lat, double lon) {
            BottomSheetDialog sheet = new BottomSheetDialog(activity);
            View view = activity.getLayoutInflater().inflate(R.layout.sheet_teleport, null);
            ((TextView) view.findViewById(R.id.tvSheetCoords)).setText(formatPoint(lat, lon));
            view.findViewById(R.id.btnTeleportHere).setOnClickListener(new CoordinateClickListener(activity, lat, lon, sheet, 0));
            view.findViewById(R.id.btnSheetFavorite).setOnClickListener(new CoordinateClickListener(activity, lat, lon, sheet, 1));
            view.findViewById(R.id.btnSheetAddMulti).setOnClickListener(new CoordinateClickListener(view, lat, lon, activity));
            view.findViewById(R.id.btnSheetClose).setOnClickListener(new ActionClickListener(sheet, 2));
            sheet.setContentView(view);
            sheet.show();
        }
    }

    // ---- Teleport ----

    void teleportTo(double lat, double lng) {
        stopAllMovement();
        currentLat = lat;
        currentLng = lng;
        showPosition();
        moveCameraInJS(lat, lng, true);
    }

    void stopAllMovement() {
        isMoving = false;
        ((Button) findViewById(R.id.btnWalk)).setText("Walk");
        stopMultiTeleport();
        stopMultiJoystick();
    }

    /** "lat, lng", "lat,lng" or "lat lng" as two numbers in range, else null. */
    static double[] parsePoint(String text) {
        String[] parts = text.trim().split("[,\\s]+");
        try {
            double lat = Double.parseDouble(parts[0]);
            double lng = Double.parseDouble(parts[1]);
            return parts.length == 2 && Math.abs(lat) <= 90 && Math.abs(lng) <= 180 ? new double[]{lat, lng} : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void onTeleportBottomSheetClick(MainActivity activity, double lat, double lon, BottomSheetDialog sheet, View view) {
        activity.teleportTo(lat, lon);
        sheet.dismiss();
    }

    public static void onSheetFavoriteClicked(MainActivity activity, double lat, double lon, BottomSheetDialog sheet, View view) {
        activity.addFavorite(lat, lon);
        sheet.dismiss();
    }

    public static void onSheetAddToMultiClicked(View sheetView, double lat, double lon, MainActivity activity, View view) {
        List list = activity.activeMultiList();
        list.add(new Pair(lat, lon));
        activity.refreshMultiLists();
        ((TextView) sheetView.findViewById(R.id.tvSheetMultiCount)).setText("Points in list: " + list.size());
    }

    public static void onTeleportSheetCloseClicked(BottomSheetDialog sheet, View view) {
        sheet.dismiss();
    }

    public static void onGoToCoordinatesClicked(MainActivity activity, View view) {
        EditText input = new EditText(activity);
        input.setHint("lat, lng");
        new AlertDialog.Builder(activity).setTitle("Go to coordinates").setView(input)
                .setPositiveButton("Go", new ObjectDialogClickListener(input, activity))
                .setNegativeButton("Cancel", null).show();
    }

    public static void onGoToCoordinatesConfirmed(EditText input, MainActivity activity, DialogInterface dialog, int which) {
        double[] point = parsePoint(input.getText().toString());
        if (point == null) {
            activity.toast("Enter coordinates as lat, lng");
            return;
        }
        activity.teleportTo(point[0], point[1]);
    }

    public static void copyPositionToClipboard(MainActivity activity, TextView textView, View view) {
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        clipboard.setPrimaryClip(ClipData.newPlainText("position", formatPoint(activity.currentLat, activity.currentLng)));
        activity.toast("Position copied");
    }

    // ---- Joystick walking ----

    public static Object onJoystickAngleChanged(MainActivity activity, double angle) {
        activity.currentBearing = angle;
        return null;
    }

    public static void onWalkToggleClicked(MainActivity activity, View view) {
        activity.handler.removeCallbacks(activity.positionUpdater);
        activity.isMoving = !activity.isMoving;
        ((Button) view).setText(activity.isMoving ? "Pause" : "Walk");
        activity.handler.post(activity.positionUpdater);
    }

    public void updatePosition() {
        GeoPoint next = GeoMath.destinationPoint(currentLat, currentLng, currentBearing, movementSpeed * 0.1);
        currentLat = next.latitude;
        currentLng = next.longitude;
        showPosition();
    }

    public static void onStopMovementClicked(MainActivity activity, View view) {
        activity.stopAllMovement();
    }

    public static void onRecenterClicked(MainActivity activity, View view) {
        activity.moveCameraInJS(activity.currentLat, activity.currentLng, true);
    }

    void applySpeedPreset(int preset, Button walk, Button cycle, Button car, Button jet) {
        movementSpeed = SPEED_PRESETS[preset];
        ((SeekBar) findViewById(R.id.seekSpeed)).setProgress((int) Math.round(movementSpeed * 10) - 5);
        tvSpeed.setText(String.format(Locale.US, "Speed: %.1f m/s", movementSpeed));
        updateSpeedChips(walk, cycle, car, jet, new Button[]{walk, cycle, car, jet}[preset]);
    }

    public static void onWalkSpeedClicked(MainActivity activity, Button walk, Button cycle, Button car, Button jet, View view) {
        activity.applySpeedPreset(0, walk, cycle, car, jet);
    }

    public static void onCycleSpeedClicked(MainActivity activity, Button walk, Button cycle, Button car, Button jet, View view) {
        activity.applySpeedPreset(1, walk, cycle, car, jet);
    }

    public static void onCarSpeedClicked(MainActivity activity, Button walk, Button cycle, Button car, Button jet, View view) {
        activity.applySpeedPreset(2, walk, cycle, car, jet);
    }

    public static void onJetSpeedClicked(MainActivity activity, Button walk, Button cycle, Button car, Button jet, View view) {
        activity.applySpeedPreset(3, walk, cycle, car, jet);
    }

    public static void updateSpeedChips(Button walk, Button cycle, Button car, Button jet, Button selected) {
        for (Button chip : new Button[]{walk, cycle, car, jet}) {
            chip.setSelected(chip == selected);
            chip.setBackgroundTintList(ColorStateList.valueOf(chip.getContext().getColor(chip == selected ? R.color.chip_selected : R.color.chip_idle)));
        }
    }

    public static void onNextSpeedClicked(MainActivity activity, View view) {
        int next = 0;
        while (next < 4 && SPEED_PRESETS[next] <= activity.movementSpeed + 0.05) next++;
        activity.speedChips[next % 4].performClick();
    }

    public static void onAdvancedJoystickOpen(MaterialCardView card, FloatingActionButton fab, View view) {
        card.setVisibility(View.VISIBLE);
        fab.setVisibility(View.GONE);
    }

    public static void onAdvancedJoystickClose(MaterialCardView card, FloatingActionButton fab, View view) {
        card.setVisibility(View.GONE);
        fab.setVisibility(View.VISIBLE);
    }

    // ---- Favourites ----

    FavoritesStore favorites() {
        if (favoritesStore == null) favoritesStore = (FavoritesStore) new LazyValueSupplier(this, 1).invoke();
        return favoritesStore;
    }

    public static Object createFavoritesStore(MainActivity activity) {
        return new FavoritesStore(activity);
    }

    void addFavorite(double lat, double lng) {
        List list = new ArrayList(favorites().loadFavorites());
        list.add(new FavoriteLocation(formatPoint(lat, lng), lat, lng, System.currentTimeMillis(), false));
        favorites().saveFavorites(list);
        toast("Saved as favourite");
    }

    public static void onFavoritesClicked(MainActivity activity, View view) {
        activity.favoritesDialog = new Dialog(activity);
        activity.fillFavorites();
        activity.favoritesDialog.show();
    }

    /** (Re)builds the favourites dialog's rows from the store. */
    void fillFavorites() {
        LinearLayout rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (Object item : favorites().loadFavorites()) {
            FavoriteLocation fav = (FavoriteLocation) item;
            LinearLayout row = new LinearLayout(this);
            TextView label = new TextView(this);
            label.setText((fav.pinned ? "[pinned] " : "") + fav.name + "\n" + formatPoint(fav.lat, fav.lng));
            label.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1f));
            label.setOnClickListener(new FavoriteDialogClickListener(this, fav, favoritesDialog, 0));
            row.addView(label);
            Button edit = new Button(this);
            edit.setText("Edit");
            edit.setOnClickListener(new FavoriteClickListener(this, fav, 0));
            row.addView(edit);
            Button delete = new Button(this);
            delete.setText("Delete");
            delete.setOnClickListener(new FavoriteDialogClickListener(this, fav, favoritesDialog, 1));
            row.addView(delete);
            rows.addView(row);
        }
        if (rows.getChildCount() == 0) {
            TextView empty = new TextView(this);
            empty.setText("No favourites yet");
            rows.addView(empty);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(rows);
        favoritesDialog.setContentView(scroll);
    }

    public static void onFavoriteSelectedFromList(MainActivity activity, FavoriteLocation location, Dialog dialog, View view) {
        activity.teleportTo(location.lat, location.lng);
        dialog.dismiss();
    }

    public static void onFavoriteDeleteClicked(MainActivity activity, FavoriteLocation location, Dialog dialog, View view) {
        List list = new ArrayList(activity.favorites().loadFavorites());
        LocationPredicate matches = new LocationPredicate(0, location);
        list.removeIf(item -> (Boolean) matches.invoke(item));
        activity.favorites().saveFavorites(list);
        activity.fillFavorites();
    }

    public static void onFavoriteEditClicked(MainActivity activity, FavoriteLocation location, View view) {
        BottomSheetDialog sheet = new BottomSheetDialog(activity);
        View sheetView = activity.getLayoutInflater().inflate(R.layout.sheet_edit_favorite, null);
        TextInputEditText name = sheetView.findViewById(R.id.inputName);
        TextInputEditText coords = sheetView.findViewById(R.id.inputCoords);
        name.setText(location.name);
        coords.setText(formatPoint(location.lat, location.lng));
        ((CheckBox) sheetView.findViewById(R.id.checkPinned)).setChecked(location.pinned);
        sheetView.findViewById(R.id.btnEditSave).setOnClickListener(new MultiActionClickListener(name, activity, coords, location, sheet));
        sheetView.findViewById(R.id.btnEditCancel).setOnClickListener(new ActionClickListener(sheet, 1));
        sheet.setContentView(sheetView);
        sheet.show();
    }

    public static void onEditFavoriteSaveClicked(TextInputEditText nameInput, MainActivity activity, TextInputEditText coordInput, FavoriteLocation location, BottomSheetDialog sheet, View view) {
        String name = nameInput.getText().toString().trim();
        double[] point = parsePoint(coordInput.getText().toString());
        if (name.isEmpty()) {
            nameInput.setError("Enter a name");
            return;
        }
        if (point == null) {
            coordInput.setError("Enter coordinates as lat, lng");
            return;
        }
        boolean pinned = ((CheckBox) sheet.findViewById(R.id.checkPinned)).isChecked();
        List list = new ArrayList(activity.favorites().loadFavorites());
        LocationPredicate matches = new LocationPredicate(0, location);
        list.replaceAll(item -> (Boolean) matches.invoke(item) ? new FavoriteLocation(name, point[0], point[1], location.timestamp, pinned) : item);
        activity.favorites().saveFavorites(list);
        if (activity.favoritesDialog != null) activity.fillFavorites();
        sheet.dismiss();
    }

    public static void onEditFavoriteCancelClicked(BottomSheetDialog sheet, View view) {
        sheet.dismiss();
    }

    public static void onSaveFavoriteClicked(MainActivity activity, View view) {
        activity.addFavorite(activity.currentLat, activity.currentLng);
    }

    // ---- GPX routes ----

    List loadRoutes() {
        List routes = new ArrayList();
        Type points = TypeToken.getParameterized(List.class, Waypoint.class).getType();
        for (JsonElement item : JsonParser.parseString(getSharedPreferences("routes", MODE_PRIVATE).getString("gpx_routes", "[]")).getAsJsonArray()) {
            GpxRoute route = gson.fromJson(item, GpxRoute.class);
            routes.add(new GpxRoute(route.routeId, route.routeName, route.importedAtMillis, route.pinned, gson.fromJson(item.getAsJsonObject().get("points"), points)));
        }
        routes.sort(ROUTE_ORDER);
        return routes;
    }

    void saveRoutes(List routes) {
        getSharedPreferences("routes", MODE_PRIVATE).edit().putString("gpx_routes", gson.toJson(routes)).apply();
        if (routesSheet != null) fillRoutes();
    }

    public static void onImportGpxClicked(MainActivity activity, View view) {
        Intent pick = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        activity.startActivityForResult(pick, REQUEST_GPX);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GPX && resultCode == RESULT_OK && data != null) new ResultCallback(this, 1).onActivityResult(data.getData());
    }

    public static void onGpxFileSelected(MainActivity activity, Uri uri) {
        List points = new ArrayList();
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && List.of("trkpt", "rtept", "wpt").contains(parser.getName())) {
                    points.add(new Waypoint(Double.parseDouble(parser.getAttributeValue(null, "lat")), Double.parseDouble(parser.getAttributeValue(null, "lon"))));
                }
            }
        } catch (Exception e) {
            points.clear();
        }
        if (points.isEmpty()) {
            activity.toast("No GPX points in that file");
            return;
        }
        EditText input = new EditText(activity);
        input.setHint("Route name");
        new AlertDialog.Builder(activity).setTitle("Save route (" + points.size() + " points)").setView(input)
                .setPositiveButton("Save", new DialogClickListener2(input, activity, points))
                .setNegativeButton("Cancel", null).show();
    }

    public static void onSaveRouteConfirmed(EditText input, MainActivity activity, List points, DialogInterface dialog, int which) {
        String name = input.getText().toString().trim();
        if (name.isEmpty()) {
            activity.toast("Enter a route name");
            return;
        }
        List routes = activity.loadRoutes();
        routes.add(new GpxRoute(UUID.randomUUID().toString(), name, System.currentTimeMillis(), false, points));
        activity.saveRoutes(routes);
        activity.toast("Route saved");
    }

    public static void onRoutesClicked(MainActivity activity, View view) {
        activity.routesSheet = new BottomSheetDialog(activity);
        activity.routesSheet.setOnDismissListener(dialog -> activity.routesSheet = null);
        activity.fillRoutes();
        activity.routesSheet.show();
    }

    /** (Re)builds the routes sheet's rows from the saved routes. */
    void fillRoutes() {
        LinearLayout rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (Object route : loadRoutes()) {
            rows.addView((View) new RouteActionListener(this, (GpxRoute) route, 0).invoke());
        }
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(new ActionClickListener(routesSheet, 0));
        rows.addView(close);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(rows);
        routesSheet.setContentView(scroll);
    }

    public static Object gpxRouteViewFor(MainActivity activity, GpxRoute route) {
        LinearLayout row = new LinearLayout(activity);
        TextView label = new TextView(activity);
        label.setText((route.pinned ? "[pinned] " : "") + route.routeName + " (" + route.points.size() + " points)");
        label.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1f));
        label.setOnClickListener(v -> new RouteActionListener(activity, route, 1).invoke());
        row.addView(label);
        Button pin = new Button(activity);
        pin.setText(route.pinned ? "Unpin" : "Pin");
        pin.setOnClickListener(v -> new RouteActionListener(activity, route, 2).invoke());
        row.addView(pin);
        Button edit = new Button(activity);
        edit.setText("Edit");
        edit.setOnClickListener(v -> new RouteActionListener(activity, route, 3).invoke());
        row.addView(edit);
        return row;
    }

    public static Object onGpxRouteItemClick(MainActivity activity, GpxRoute route) {
        activity.findViewById(R.id.tabJoystick).performClick();
        activity.multiJoystickWaypoints.clear();
        StringBuilder js = new StringBuilder();
        for (Object point : route.points) {
            Waypoint waypoint = (Waypoint) point;
            activity.multiJoystickWaypoints.add(new Pair(waypoint.lat, waypoint.lon));
            js.append(js.length() == 0 ? "" : ",").append(new ProfileMapper().invoke(point));
        }
        activity.refreshMultiLists();
        activity.webView.evaluateJavascript("drawRoute([" + js + "])", null);
        activity.handler.post(new MainActivityTaskRunnable(activity, 4));
        activity.routesSheet.dismiss();
        return null;
    }

    /** Saves a changed route in place of the saved one with its id. */
    void replaceRoute(GpxRoute changed) {
        List routes = loadRoutes();
        routes.replaceAll(item -> ((GpxRoute) item).routeId.equals(changed.routeId) ? changed : item);
        saveRoutes(routes);
    }

    public static Object onGpxRoutePinClicked(MainActivity activity, GpxRoute route) {
        activity.replaceRoute(GpxRoute.copy(route, null, !route.pinned, 2));
        return null;
    }

    public static Object onGpxRouteEditClicked(MainActivity activity, GpxRoute route) {
        EditText input = new EditText(activity);
        input.setText(route.routeName);
        DialogClickListener2 listener = new DialogClickListener2(activity, route, input);
        new AlertDialog.Builder(activity).setTitle("Rename route").setView(input)
                .setPositiveButton("Rename", listener).setNeutralButton("Delete", listener)
                .setNegativeButton("Cancel", null).show();
        return null;
    }

    public static void onRenameRouteConfirmed(MainActivity activity, GpxRoute route, EditText input, DialogInterface dialog, int which) {
        String name = input.getText().toString().trim();
        if (which == DialogInterface.BUTTON_NEUTRAL) {
            List routes = activity.loadRoutes();
            LocationPredicate matches = new LocationPredicate(1, route.routeId);
            routes.removeIf(item -> (Boolean) matches.invoke(item));
            activity.saveRoutes(routes);
        } else if (name.isEmpty()) {
            activity.toast("Enter a route name");
        } else {
            activity.replaceRoute(GpxRoute.copy(route, name, false, 8));
        }
    }

    public static Object matchesDeleteGpxRoute(String routeId, GpxRoute route) {
        return route.routeId.equals(routeId);
    }

    public static void onRoutesSheetCloseClicked(BottomSheetDialog sheet, View view) {
        sheet.dismiss();
    }

    public static void onClearRouteClicked(MainActivity activity, View view) {
        activity.webView.evaluateJavascript("clearRoute()", null);
    }

    public static Object pointToJsString(Waypoint point) {
        return "[" + point.lat + "," + point.lon + "]";
    }

    // ---- Multi-teleport and multi-joystick ----

    List activeMultiList() {
        return multiJoystickMode ? multiJoystickWaypoints : multiTeleportPoints;
    }

    /** One row per point (index, point, remove button) in both lists, and the active list's count. */
    void refreshMultiLists() {
        for (int kind = 0; kind < 2; kind++) {
            List points = kind == 0 ? multiJoystickWaypoints : multiTeleportPoints;
            LinearLayout rows = findViewById(kind == 0 ? R.id.multiJoystickList : R.id.multiTeleportList);
            rows.removeAllViews();
            for (int i = 0; i < points.size(); i++) {
                Pair point = (Pair) points.get(i);
                LinearLayout row = new LinearLayout(this);
                TextView label = new TextView(this);
                label.setText("#" + (i + 1) + "  " + formatPoint((Double) point.getFirst(), (Double) point.getSecond()));
                label.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1f));
                row.addView(label);
                Button remove = new Button(this);
                remove.setText("Remove");
                MainActionSupplier action = new MainActionSupplier(this, i, kind);
                remove.setOnClickListener(v -> action.invoke());
                row.addView(remove);
                rows.addView(row);
            }
        }
        ((TextView) findViewById(R.id.tvPointsCount)).setText("Points: " + activeMultiList().size());
    }

    public void stopMultiTeleport() {
        isMultiTeleporting = false;
        handler.removeCallbacks(multiTeleportRunner);
        updateActiveMultiPointRows(false, -1);
    }

    public void stopMultiJoystick() {
        isMultiMoving = false;
        handler.removeCallbacks(multiJoystickMover);
        updateActiveMultiPointRows(true, -1);
    }

    public void updateActiveMultiPointRows(boolean joystick, int index) {
        LinearLayout rows = findViewById(joystick ? R.id.multiJoystickList : R.id.multiTeleportList);
        for (int i = 0; i < rows.getChildCount(); i++) {
            rows.getChildAt(i).setBackgroundColor(i == index ? getColor(R.color.row_active) : 0);
        }
    }

    public static void onTeleportToFirstPointRequested(MainActivity activity) {
        List points = activity.activeMultiList();
        if (points.isEmpty()) {
            activity.toast("The list has no points");
            return;
        }
        Pair first = (Pair) points.get(0);
        activity.teleportTo((Double) first.getFirst(), (Double) first.getSecond());
    }

    public static Object removeMultiJoystickPoint(MainActivity activity, int index) {
        activity.multiJoystickWaypoints.remove(index);
        activity.refreshMultiLists();
        return null;
    }

    public static Object removeMultiTeleportPoint(MainActivity activity, int index) {
        activity.multiTeleportPoints.remove(index);
        activity.refreshMultiLists();
        return null;
    }

    /** Checks one tab, shows its panel and hides its twin's. */
    static void selectTab(MaterialButton on, MaterialButton off, View show, View hide) {
        on.setChecked(true);
        off.setChecked(false);
        show.setVisibility(View.VISIBLE);
        hide.setVisibility(View.GONE);
    }

    public static void onMultiTeleportTabClicked(MainActivity activity, MaterialButton forward, MaterialButton reverse, View forwardPanel, View reversePanel, MaterialButton left, MaterialButton right, View leftPanel, View rightPanel, View view) {
        selectTab(forward, reverse, forwardPanel, reversePanel);
        activity.multiJoystickMode = false;
        activity.refreshMultiLists();
    }

    public static void onMultiJoystickTabClicked(MainActivity activity, MaterialButton forward, MaterialButton reverse, View forwardPanel, View reversePanel, MaterialButton left, MaterialButton right, View leftPanel, View rightPanel, View view) {
        selectTab(reverse, forward, reversePanel, forwardPanel);
        activity.multiJoystickMode = true;
        activity.refreshMultiLists();
    }

    public static void onPointsTabClicked(MainActivity activity, MaterialButton forward, MaterialButton reverse, View forwardPanel, View reversePanel, MaterialButton left, MaterialButton right, View leftPanel, View rightPanel, View view) {
        selectTab(left, right, leftPanel, rightPanel);
    }

    public static void onSettingsTabClicked(MainActivity activity, MaterialButton forward, MaterialButton reverse, View forwardPanel, View reversePanel, MaterialButton left, MaterialButton right, View leftPanel, View rightPanel, View view) {
        selectTab(right, left, rightPanel, leftPanel);
    }

    public static void onSingleTabClicked(MainActivity activity, MaterialButton first, MaterialButton second, View firstPanel, View secondPanel, MaterialButton third, MaterialButton fourth, View thirdPanel, View fourthPanel, MaterialButton fifth, MaterialButton sixth, View fifthPanel, View sixthPanel, View view) {
        selectTab(first, second, firstPanel, secondPanel);
        selectTab(third, fourth, thirdPanel, fourthPanel);
        selectTab(fifth, sixth, fifthPanel, sixthPanel);
    }

    public static void onMultiTabClicked(MainActivity activity, MaterialButton first, MaterialButton second, View firstPanel, View secondPanel, MaterialButton third, MaterialButton fourth, View thirdPanel, View fourthPanel, MaterialButton fifth, MaterialButton sixth, View fifthPanel, View sixthPanel, View view) {
        selectTab(second, first, secondPanel, firstPanel);
        selectTab(fourth, third, fourthPanel, thirdPanel);
        selectTab(sixth, fifth, sixthPanel, fifthPanel);
    }

    public static void onMultiStartClicked(MainActivity activity, View view) {
        List points = activity.activeMultiList();
        if (points.isEmpty()) {
            activity.toast("Add points to the list first");
            return;
        }
        activity.stopAllMovement();
        if (activity.multiJoystickMode) {
            activity.isMultiMoving = true;
            activity.multiMovementIndex = 0;
            activity.remainingJoystickLoops = activity.joystickLoops;
            activity.handler.post(activity.multiJoystickMover);
        } else {
            activity.isMultiTeleporting = true;
            activity.multiTeleportIndex = 0;
            activity.remainingTeleportLoops = activity.teleportLoops;
            activity.handler.post(activity.multiTeleportRunner);
        }
    }

    public static void onMultiStopClicked(MainActivity activity, View view) {
        activity.stopMultiTeleport();
        activity.stopMultiJoystick();
    }

    public static void onAddCurrentPointClicked(MainActivity activity, View view) {
        activity.activeMultiList().add(new Pair(activity.currentLat, activity.currentLng));
        activity.refreshMultiLists();
    }

    public static void onFirstPointClicked(MainActivity activity, View view) {
        activity.handler.post(new MainActivityTaskRunnable(activity, 4));
    }

    public static void onMultiRecenterClicked(MainActivity activity, View view) {
        activity.moveCameraInJS(activity.currentLat, activity.currentLng, true);
    }

    public static void onCollapseClicked(MainActivity activity, View view) {
        activity.handler.post(new MainActivityTaskRunnable(activity, 13));
    }

    public static void toggleDashboard(MainActivity activity) {
        View dashboard = activity.findViewById(R.id.dashboard);
        boolean show = dashboard.getVisibility() != View.VISIBLE;
        dashboard.setVisibility(show ? View.VISIBLE : View.GONE);
        ((Button) activity.findViewById(R.id.btnCollapse)).setText(show ? "Hide" : "Show");
    }

    public static void onTeleportLoopChanged(MainActivity activity, View countLabel, CompoundButton button, boolean checked) {
        activity.isLoopEnabledTeleport = checked;
        countLabel.setEnabled(checked);
    }

    public static void onJoystickLoopChanged(MainActivity activity, View countLabel, CompoundButton button, boolean checked) {
        activity.isLoopEnabledJoystick = checked;
        countLabel.setEnabled(checked);
    }

    void chooseLoopCount(TextView label) {
        loopCountLabel = label;
        String[] choices = new String[LOOP_CHOICES.length];
        for (int i = 0; i < choices.length; i++) choices[i] = String.valueOf(LOOP_CHOICES[i]);
        new AlertDialog.Builder(this).setTitle("Loops").setItems(choices, new DialogClickListener(this, 0)).show();
    }

    public static void onTeleportLoopsClicked(MainActivity activity, TextView label, View view) {
        activity.chooseLoopCount(label);
    }

    public static void onJoystickLoopsClicked(MainActivity activity, TextView label, View view) {
        activity.chooseLoopCount(label);
    }

    public static void onLoopCountChosen(MainActivity activity, DialogInterface dialog, int which) {
        int count = LOOP_CHOICES[which];
        if (activity.loopCountLabel.getId() == R.id.tvTeleportLoops) {
            activity.teleportLoops = count;
        } else {
            activity.joystickLoops = count;
        }
        activity.loopCountLabel.setText("Loops: " + count);
    }

    public static void onClearListClicked(MainActivity activity, TextView label, View view) {
        new AlertDialog.Builder(activity).setTitle("Clear the list?")
                .setPositiveButton("Clear", new DialogClickListener(activity, 1))
                .setNegativeButton("Cancel", null).show();
    }

    public static void onClearListConfirmed(MainActivity activity, DialogInterface dialog, int which) {
        activity.activeMultiList().clear();
        activity.refreshMultiLists();
    }

    // ---- Go Plus peripheral ----

    public static Object createSdk(MainActivity activity) {
        return new PickPack(activity, new PickPackResult() {
            @Override
            public void onResult(int code, String text) {
                activity.runOnUiThread(new StringTaskRunnable(activity, text, code));
            }

            @Override
            public void onConnectionState(String address, String state) {
                activity.runOnUiThread(new DelayedCall(address, state, activity));
            }

            @Override
            public void onPeripheralConnected(String address, String name) {
                activity.runOnUiThread(new DelayedCall(activity, address, name));
            }

            @Override
            public void onPeripheralEvent(String peripheralId, PickPack.PeripheralEventType type) {
                activity.runOnUiThread(new EmojiFontInitializer(activity, peripheralId, type, 0));
            }
        });
    }

    public static void onGoPlusClicked(MainActivity activity, View view) {
        BottomSheetDialog sheet = new BottomSheetDialog(activity);
        sheet.setContentView(R.layout.sheet_goplus);
        activity.bindButtons(sheet::findViewById, R.id.btnGoPlusToggle, 9, R.id.btnGoPlusPress, 10, R.id.btnGoPlusStats, 11,
                R.id.btnGoPlusReset, 12, R.id.btnGoPlusClose, 13);
        sheet.findViewById(R.id.btnGoPlusHistory).setOnClickListener(new EntryClickListener(activity, sheet, 1));
        sheet.setOnDismissListener(new DismissListener(activity, 1));
        activity.goPlusSheet = sheet;
        sheet.show();
        activity.updateGoPlusUi();
    }

    public static void onGoPlusCloseClicked(MainActivity activity, View view) {
        activity.goPlusSheet.dismiss();
    }

    public static void onGoPlusSheetDismissed(MainActivity activity, DialogInterface dialog) {
        activity.goPlusSheet = null;
    }

    public static void onGoPlusStartStopClicked(MainActivity activity, View view) {
        if (activity.goPlusRunning) {
            activity.sdk.stopPeripheral();
            activity.goPlusRunning = false;
            activity.goPlusClients.clear();
            activity.goPlusStatus = "Stopped";
            activity.handler.post(new MainActivityTaskRunnable(activity, 16));
            activity.updateGoPlusUi();
        } else {
            activity.startGoPlus();
        }
    }

    void startGoPlus() {
        // The GATT server and advertising need the Bluetooth permissions, which the user may have refused at the start
        if (!Arrays.stream(BLE_PERMISSIONS).allMatch(permission -> checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(BLE_PERMISSIONS, 3);
            return;
        }
        goPlusStatus = "Starting";
        sdk.startPeripheral();
        updateGoPlusUi();
    }

    public static void onPeripheralStatus(MainActivity activity, String text) {
        activity.goPlusStatus = text;
        activity.handler.post(new MainActivityTaskRunnable(activity, 14));
    }

    public static void onPeripheralReady(MainActivity activity, String text) {
        activity.goPlusRunning = true;
        activity.goPlusStatus = text;
        activity.sessionStart = System.currentTimeMillis();
        activity.phonesSeen.clear();
        Arrays.fill(activity.goPlusCounts, 0);
        activity.handler.post(new GoPlusConnectionPoller(activity));
        activity.updateGoPlusUi();
    }

    public static void onPeripheralError(MainActivity activity, String text) {
        activity.goPlusStatus = text;
        Function0 retry = () -> {
            activity.startGoPlus();
            return null;
        };
        AlertDialog warning = new AlertDialog.Builder(activity).setTitle("Go Plus could not start").setMessage(text)
                .setPositiveButton("Retry", new ArgDialogClickListener(retry, 1))
                .setNegativeButton("Cancel", new ArgDialogClickListener(retry, 0)).create();
        warning.setOnDismissListener(new DismissListener(activity, 2));
        warning.show();
    }

    public static void onFailureWarningClick(Function0 retry, DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void onFailureWarningConfirmed(Function0 retry, DialogInterface dialog, int which) {
        retry.invoke();
    }

    public static void onGoPlusFailureWarningDismissed(MainActivity activity, DialogInterface dialog) {
        activity.handler.post(new MainActivityTaskRunnable(activity, 14));
    }

    public static void applyPeripheralConnected(MainActivity activity, String address, String name) {
        activity.goPlusClients.add(address);
        activity.phonesSeen.add(address);
        activity.updateGoPlusUi();
    }

    public static void handlePeripheralClientDisconnected(MainActivity activity, String text) {
        activity.goPlusClients.remove(text);
        activity.updateGoPlusUi();
    }

    /** Counts one event: found, pokestop, caught, new caught, failed, spun; presses the button after a find. */
    public static void handlePeripheralEvent(MainActivity activity, String peripheralId, PickPack.PeripheralEventType type) {
        int[] counts = activity.goPlusCounts;
        switch (PeripheralEventTypeSwitchMap.$SwitchMap$com$lorratia$cjson$PickPack$PeripheralEventType[type.ordinal()]) {
            case 1:
            case 3:
                counts[SEEN]++;
                activity.pressButton(peripheralId);
                break;
            case 2:
                counts[STOPS]++;
                activity.pressButton(peripheralId);
                break;
            case 4:
                new LazyValueSupplier(activity, 0).invoke();
                break;
            case 5:
                new LazyValueSupplier(activity, 0).invoke();
                counts[NEW_CAUGHT]++;
                break;
            case 6:
                counts[FAILED]++;
                break;
            case 7:
                new LazyValueSupplier(activity, 3).invoke();
                break;
            default:
                new LazyValueSupplier(activity, 2).invoke();
                break;
        }
        activity.updateGoPlusUi();
    }

    void pressButton(String address) {
        handler.post(new BluetoothCallbackRunnable(sdk.peripheral, 4, sdk.peripheral.deviceStates.get(address)));
    }

    public static Object recordCatch(MainActivity activity) {
        return ++activity.goPlusCounts[CAUGHT];
    }

    public static Object recordSpinFailed(MainActivity activity) {
        activity.goPlusStatus = "Spin failed";
        return activity.goPlusCounts[SPUN];
    }

    public static Object recordSpinSucceeded(MainActivity activity) {
        return ++activity.goPlusCounts[SPUN];
    }

    public void updateGoPlusUi() {
        if (goPlusSheet == null) return;
        int[] c = goPlusCounts;
        ((TextView) goPlusSheet.findViewById(R.id.tvGoPlusClients)).setText("Phones connected: " + goPlusClients.size()
                + (goPlusConnectingCount > 0 ? " (+" + goPlusConnectingCount + " connecting)" : ""));
        ((TextView) goPlusSheet.findViewById(R.id.tvGoPlusStats)).setText(goPlusStatsExpanded
                ? "Seen: " + c[SEEN] + "\nCaught: " + c[CAUGHT] + "\nNew caught: " + c[NEW_CAUGHT] + "\nFailed: " + c[FAILED]
                        + "\nStops: " + c[STOPS] + "\nSpun: " + c[SPUN]
                : "Caught " + c[CAUGHT] + " of " + c[SEEN] + " seen, spun " + c[SPUN]);
        ((Button) goPlusSheet.findViewById(R.id.btnGoPlusToggle)).setText(goPlusRunning ? "Stop" : "Start");
        onStatusRefreshed(this);
    }

    public static void onPressButtonClicked(MainActivity activity, View view) {
        for (Object address : activity.goPlusClients) activity.pressButton((String) address);
    }

    public static void onGoPlusStatsClicked(MainActivity activity, View view) {
        activity.handler.post(new MainActivityTaskRunnable(activity, 12));
    }

    public static void toggleGoPlusStatsExpanded(MainActivity activity) {
        activity.goPlusStatsExpanded = !activity.goPlusStatsExpanded;
        activity.updateGoPlusUi();
    }

    public static void onGoPlusResetClicked(MainActivity activity, View view) {
        Arrays.fill(activity.goPlusCounts, 0);
        activity.updateGoPlusUi();
    }

    public static void onStatusRefreshed(MainActivity activity) {
        if (activity.goPlusSheet == null) return;
        ((TextView) activity.goPlusSheet.findViewById(R.id.tvGoPlusStatus)).setText(
                (activity.goPlusRunning ? "Running" : "Not running") + (activity.goPlusStatus != null ? ": " + activity.goPlusStatus : ""));
    }

    List<GoPlusHistoryEntry> loadHistory() {
        String json = getSharedPreferences("goplus", MODE_PRIVATE).getString("history", "[]");
        return gson.fromJson(json, TypeToken.getParameterized(List.class, GoPlusHistoryEntry.class).getType());
    }

    public static void handlePeripheralStopped(MainActivity activity) {
        int[] c = activity.goPlusCounts;
        List<GoPlusHistoryEntry> history = activity.loadHistory();
        history.add(0, new GoPlusHistoryEntry(activity.sessionStart, System.currentTimeMillis(), activity.phonesSeen.size(),
                c[SEEN], c[CAUGHT], c[NEW_CAUGHT], c[FAILED], c[STOPS], c[SPUN]));
        activity.getSharedPreferences("goplus", MODE_PRIVATE).edit().putString("history", activity.gson.toJson(history)).apply();
    }

    public static void onGoPlusHistoryClicked(MainActivity activity, BottomSheetDialog sheet, View view) {
        List<GoPlusHistoryEntry> history = activity.loadHistory();
        String[] rows = new String[history.size()];
        for (int i = 0; i < rows.length; i++) {
            GoPlusHistoryEntry e = history.get(i);
            rows[i] = String.format(Locale.US, "%1$tF %1$tR - %2$tR, %3$d phones: seen %4$d, caught %5$d (%6$d new), failed %7$d, stops %8$d, spun %9$d",
                    e.startedAt, e.endedAt, e.iphoneCount, e.seen, e.caught, e.newCaught, e.failed, e.stops, e.spun);
        }
        new AlertDialog.Builder(activity).setTitle(rows.length == 0 ? "No sessions yet" : "Sessions").setItems(rows, null)
                .setNeutralButton("Clear", new ObjectDialogClickListener(activity, sheet))
                .setPositiveButton("Close", null).show();
    }

    public static void onClearGoPlusHistoryConfirmed(MainActivity activity, BottomSheetDialog sheet, DialogInterface dialog, int which) {
        activity.getSharedPreferences("goplus", MODE_PRIVATE).edit().remove("history").apply();
        activity.toast("History cleared");
    }

    // ---- BLE devices ----

    public static void onBleDevicesClicked(MainActivity activity, View view) {
        new LazyValueSupplier(activity, 5).invoke();
    }

    public static Object openBleScanIfAllowedResult(MainActivity activity) {
        for (String permission : BLE_PERMISSIONS) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(BLE_PERMISSIONS, 3);
                return false;
            }
        }
        BottomSheetDialog sheet = new BottomSheetDialog(activity);
        sheet.setContentView(R.layout.sheet_ble);
        ListView list = sheet.findViewById(R.id.listBle);
        activity.bleAdapter = new BleDeviceAdapter(activity);
        list.setAdapter(activity.bleAdapter);
        list.setOnTouchListener(new TouchForwardListener());
        list.setOnItemClickListener((parent, row, i, id) -> activity.handler.post(new ObjectTaskRunnable(activity, i, row, 0)));
        activity.bindButtons(sheet::findViewById, R.id.btnBleScan, 15, R.id.btnBleRescan, 1, R.id.btnBleDisconnectAll, 16,
                R.id.btnBleEnable, 14, R.id.btnBlePermissions, 18, R.id.btnBleHide, 17);
        sheet.findViewById(R.id.btnBleClose).setOnClickListener(new EntryClickListener(activity, sheet, 0));
        sheet.setOnDismissListener(new DismissListener(activity, 0));
        activity.bleSheet = sheet;
        sheet.show();
        activity.startBleScan();
        return true;
    }

    void startBleScan() {
        if (!getSystemService(BluetoothManager.class).getAdapter().isEnabled()) {
            ((TextView) bleSheet.findViewById(R.id.tvBleStatus)).setText("Bluetooth is off");
            return;
        }
        bleScanning = true;
        sdk.startScan(new DelegateFunction(this, 0));
        handler.post(new MainActivityTaskRunnable(this, 0));
    }

    void stopBleScan() {
        if (!bleScanning) return;
        bleScanning = false;
        sdk.stopScan();
        if (bleSheet != null) {
            ((TextView) bleSheet.findViewById(R.id.tvBleStatus)).setText("Scan stopped");
            ((Button) bleSheet.findViewById(R.id.btnBleScan)).setText("Scan");
        }
    }

    public static void onDiscoveryStarted(MainActivity activity) {
        ((TextView) activity.bleSheet.findViewById(R.id.tvBleStatus)).setText("Scanning");
        ((Button) activity.bleSheet.findViewById(R.id.btnBleScan)).setText("Stop");
    }

    public static boolean onBleScanDialogTouch(View view, MotionEvent event) {
        view.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }

    public static void onBleScanDialogDismissed(MainActivity activity, DialogInterface dialog) {
        activity.stopBleScan();
        activity.bleSheet = null;
    }

    public static void onBleSheetCloseClicked(MainActivity activity, BottomSheetDialog sheet, View view) {
        sheet.dismiss();
    }

    public static void onBleCloseClicked(MainActivity activity, View view) {
        activity.bleSheet.dismiss();
    }

    public static Object handleBluetoothDevice(MainActivity activity, BluetoothDevice device) {
        activity.runOnUiThread(new BluetoothCallbackRunnable(activity, 0, device));
        return null;
    }

    public static void handleDeviceFound(MainActivity activity, BluetoothDevice device) {
        for (Object known : activity.bleDevices) {
            if (((BluetoothDevice) known).getAddress().equals(device.getAddress())) return;
        }
        activity.bleDevices.add(device);
        activity.handler.post(new MainActivityTaskRunnable(activity, 10));
    }

    /** Sorts the device list by the chain and redraws it. */
    public static void onBlePanelRefreshed(MainActivity activity) {
        activity.bleDevices.sort(activity.deviceOrder);
        if (activity.bleAdapter != null) activity.bleAdapter.notifyDataSetChanged();
    }

    public static void onBleScanToggleClicked(MainActivity activity, View view) {
        if (activity.bleScanning) {
            activity.stopBleScan();
        } else {
            activity.startBleScan();
        }
    }

    public static void onBleRescanClicked(MainActivity activity, View view) {
        activity.stopBleScan();
        activity.bleDevices.clear();
        onBlePanelRefreshed(activity);
        activity.startBleScan();
    }

    public static void onEnableBluetoothClicked(MainActivity activity, View view) {
        activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
    }

    public static void onBlePermissionsClicked(MainActivity activity, View view) {
        activity.requestPermissions(BLE_PERMISSIONS, 3);
    }

    public static void onDisconnectAllClicked(MainActivity activity, View view) {
        for (String address : new ArrayList<>(activity.connectedDevices)) activity.sdk.disconnect(address);
    }

    public void connectBleDevice(BluetoothDevice device, BleDeviceAdapter adapter) {
        stopBleScan();
        sdk.connect(device.getAddress());
    }

    public static void handleItemSelected(MainActivity activity, int index, View view) {
        if (!activity.bleAdapter.isEnabled(index)) return;
        BluetoothDevice device = (BluetoothDevice) activity.bleDevices.get(index);
        new DeviceClickListener(activity.isDeviceConnected(device.getAddress()), activity, device, activity.bleAdapter).onClick(view);
    }

    public static void onConnectingStarted(MainActivity activity, String address) {
        activity.connectingDeviceAddress = address;
        activity.connectingDialog = new AlertDialog.Builder(activity).setTitle("Connecting").setMessage(address)
                .setNegativeButton("Cancel", null).create();
        activity.connectingDialog.setOnDismissListener(dialog -> activity.handler.post(new MainActivityTaskRunnable(activity, 15)));
        activity.connectingDialog.show();
        onBlePanelRefreshed(activity);
    }

    public static void handleConnectingStatus(MainActivity activity, String text) {
        if (activity.connectingDialog != null) activity.connectingDialog.setMessage(text);
    }

    /** Ends the connecting state without cancelling the connection. */
    void endConnecting() {
        connectingDeviceAddress = null;
        if (connectingDialog != null) connectingDialog.dismiss();
        connectingDialog = null;
    }

    public static void applyDeviceConnectionState(MainActivity activity, String address, String detail) {
        if (detail.equals("connected")) {
            activity.connectedDevices.add(address);
        } else {
            activity.connectedDevices.remove(address);
            activity.authedDevices.remove(address);
        }
        if (address.equals(activity.connectingDeviceAddress)) activity.endConnecting();
        onBlePanelRefreshed(activity);
    }

    public static void onDeviceAuthed(MainActivity activity, String address) {
        activity.authedDevices.add(address);
        onBlePanelRefreshed(activity);
    }

    public static void onConnectionFailed(MainActivity activity, String address) {
        activity.endConnecting();
        activity.toast("Connection failed: " + address);
        onBlePanelRefreshed(activity);
    }

    public static void onConnectingDialogDismissed(MainActivity activity) {
        if (activity.connectingDeviceAddress == null) return;
        activity.sdk.disconnect(activity.connectingDeviceAddress);
        activity.connectingDeviceAddress = null;
        activity.connectingDialog = null;
        onBlePanelRefreshed(activity);
    }

    public boolean isDeviceConnected(String address) {
        return connectedDevices.contains(address);
    }

    public boolean isDeviceAuthed(String address) {
        return authedDevices.contains(address);
    }

    // ---- Sign-in and user centre ----

    /** The sign-in service's base URL: the resource, unless the app's settings override it. */
    String signInBase() {
        return getSharedPreferences("settings", MODE_PRIVATE).getString("signin_base_url", getString(R.string.signin_base_url));
    }

    SharedPreferences profilePrefs() {
        return getSharedPreferences("profile", MODE_PRIVATE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleDeepLink(intent);
    }

    /** fakegps://login?token=... from the sign-in page: fetches that token's profile. */
    void handleDeepLink(Intent intent) {
        Uri link = intent.getData();
        if (link == null || !"fakegps".equals(link.getScheme())) return;
        pendingToken = link.getQueryParameter("token");
        fetchProfile(pendingToken, 0);
    }

    /** GET profile off the UI thread; kind 0 answers handleCodeAndText, 1 applyCodeAndText. */
    void fetchProfile(String token, int kind) {
        String url = signInBase() + "/profile?token=" + Uri.encode(token);
        new Thread(() -> {
            int code;
            String body;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                code = connection.getResponseCode();
                try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            } catch (IOException e) {
                code = -1;
                body = String.valueOf(e.getMessage());
            }
            runOnUiThread(kind == 0 ? new ActivityActionRunnable(this, code, body) : new ActivityActionRunnable(body, this, code));
        }).start();
    }

    public static void handleCodeAndText(MainActivity activity, int code, String text) {
        if (code != 200) {
            activity.toast("Sign-in failed (" + code + ")");
            return;
        }
        activity.profilePrefs().edit().putString("token", activity.pendingToken).putString("profile", text).apply();
    }

    public static void applyCodeAndText(MainActivity activity, int code, String text) {
        if (code != 200) {
            activity.toast("Could not refresh the profile (" + code + ")");
            return;
        }
        activity.profilePrefs().edit().putString("profile", text).apply();
    }

    public static void onProfileSpRegistered(MainActivity activity) {
        activity.profilePrefs().registerOnSharedPreferenceChangeListener(activity.profileListener);
        activity.handler.post(new MainActivityTaskRunnable(activity, 3));
    }

    public static void onLoginUiRefreshed(MainActivity activity) {
        activity.refreshLoginUiFromLocalState();
    }

    public void refreshLoginUiFromLocalState() {
        LocalProfile profile = readLocalProfile();
        ((TextView) findViewById(R.id.tvUserName)).setText(profile == null ? "Not signed in" : profile.userName);
        ((TextView) findViewById(R.id.tvVip)).setText(profile == null ? "" : profile.isVip ? "VIP" : "Not VIP");
        findViewById(R.id.btnLogin).setVisibility(profile == null ? View.VISIBLE : View.GONE);
        findViewById(R.id.btnLogout).setVisibility(profile == null ? View.GONE : View.VISIBLE);
        findViewById(R.id.btnRefreshProfile).setVisibility(profile == null ? View.GONE : View.VISIBLE);
        if (profile == null || profile.avatarUrl == null || profile.avatarUrl.isEmpty()) {
            deliverBitmapWithText(0, this, null, profile == null ? "Not signed in" : profile.userName);
            return;
        }
        new Thread(() -> {
            int code;
            Bitmap bitmap = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(profile.avatarUrl).openConnection();
                code = connection.getResponseCode();
                if (code == 200) {
                    try (InputStream in = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                }
            } catch (IOException e) {
                code = -1;
            }
            runOnUiThread(new DeferredCall(code, this, bitmap, profile.userName));
        }).start();
    }

    public LocalProfile readLocalProfile() {
        String json = profilePrefs().getString("profile", null);
        try {
            return json == null ? null : gson.fromJson(json, LocalProfile.class);
        } catch (JsonSyntaxException e) {
            // A saved answer that is no profile (a page from a portal or another server) is no sign-in
            return null;
        }
    }

    public void logVipState(String tag) {
        LocalProfile profile = readLocalProfile();
        Log.d("FakeGps", tag + ": " + (profile == null ? "signed out" : profile.isVip ? "VIP" : "not VIP"));
    }

    public static void onUserCenterClicked(MainActivity activity, View view) {
        activity.handler.post(new MainActivityTaskRunnable(activity, 11));
    }

    public static void slideInUserCenterPanel(MainActivity activity) {
        View panel = activity.findViewById(R.id.userCenter);
        panel.setVisibility(View.VISIBLE);
        panel.setTranslationX(activity.getWindow().getDecorView().getWidth());
        panel.animate().translationX(0).start();
    }

    public static void onUserCenterCloseClicked(MainActivity activity, View view) {
        activity.handler.post(new MainActivityTaskRunnable(activity, 6));
    }

    public static void closeUserCenterOnRequest(MainActivity activity) {
        View panel = activity.findViewById(R.id.userCenter);
        panel.animate().translationX(panel.getWidth()).withEndAction(new MainActivityTaskRunnable(activity, 7)).start();
    }

    public static void onUserCenterClosed(MainActivity activity) {
        activity.findViewById(R.id.userCenter).setVisibility(View.GONE);
    }

    public static void onLoginClicked(MainActivity activity, View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.signInBase() + "/login")));
        activity.loginSyncAttempts = 0;
        activity.handler.post(new MultiTaskRunnable(0, activity));
    }

    public static void onRefreshProfileClicked(MainActivity activity, View view) {
        activity.fetchProfile(activity.profilePrefs().getString("token", ""), 1);
    }

    public static void onLogoutClicked(MainActivity activity, View view) {
        new AlertDialog.Builder(activity).setTitle("Sign out?")
                .setPositiveButton("Sign out", new DialogClickListener(activity, 2))
                .setNegativeButton("Cancel", null).show();
    }

    public static void onLogoutConfirmed(MainActivity activity, DialogInterface dialog, int which) {
        activity.handler.post(new MainActivityTaskRunnable(activity, 1));
    }

    public static void handleLogout(MainActivity activity) {
        activity.profilePrefs().edit().clear().apply();
    }

    public static void deliverBitmapWithText(int code, MainActivity activity, Bitmap bitmap, String userName) {
        ((TextView) activity.findViewById(R.id.tvUserName)).setText(userName);
        new BitmapTask(code, activity, bitmap, 0).run();
        new BitmapTask(code, activity, bitmap, 1).run();
    }

    public static void deliverBitmap(int code, MainActivity activity, Bitmap bitmap) {
        showAvatar(activity.findViewById(R.id.ivAvatar), code, bitmap);
    }

    public static void applyBitmap(int code, MainActivity activity, Bitmap bitmap) {
        showAvatar(activity.findViewById(R.id.btnAccount), code, bitmap);
    }

    static void showAvatar(ImageView view, int code, Bitmap bitmap) {
        if (code == 200 && bitmap != null) {
            view.setImageBitmap(bitmap);
        } else {
            view.setImageResource(R.drawable.avatar_placeholder);
        }
    }

    public static void onUserCenterLinkClicked(MainActivity activity, String link, View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
