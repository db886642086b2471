/*
 * Lets the user pick one of six game editions with radio buttons and graphics options with
 * spinners, then rewrites that edition's config file on external storage. A region click stores
 * three path suffixes and sets versionIndex, and versionIndex decides which StringPool entries the
 * apply methods and runGfxGame read. The first accept press runs the apply methods in a fixed
 * order. Each one turns a spinner position into pool values and rewrites the config through
 * replaceConfigValue or writeGfxValue, and then an asset is copied to the output path. The second
 * press launches the edition's package and finishes the activity. Spinner positions are stored in
 * SharedPreferences on pause and read back on resume.
 */
package com.ixtenex.gfxtoolforpubg;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Its fields are the state that the click listeners, the spinner listener and the apply methods
 * share. None of it is valid until onViewCreated has looked up the views and set the Boolean
 * fields.
 */
public class SecondGfxFragment extends Fragment {

    private static final String TAG = "SecondGfxFragment";

    private ImageView btnRate;

/**
 * Appended to the external storage root to form the file that copyAssetToStorage overwrites. It
 * stays null until a region radio button is clicked, and while it is null copyAssetToStorage
 * returns without copying.
 */
public String outputFileSuffix;
/**
 * Suffix of the config file that replaceConfigValue, writeGfxValue and writeFallbackValue each
 * read in full and write back. It is set together with the other two suffixes in every region
 * click handler.
 */
public String configFileSuffix;
/**
 * Suffix of the destination used only by copyAssetToPath through getCopyTargetPath.
 */
public String copyTargetSuffix;
    /**
     * Its position 0 to 2 selects pool entry 93 to 95 in applyReSetting. The graphics listener
     * moves it to position 2 for graphics positions 4 to 6.
     */
    public Spinner spnRe;
    /**
     * Boxed flag, set to false in onViewCreated and to true by any region click. The accept
     * listener unboxes it, so it must be set before that listener can run. Nothing in this class
     * sets it back to false.
     */
    public Boolean regionSelected;
    public Spinner spnStyle;
    /**
     * Read only by applyFpsSetting, where position 0 writes nothing and positions 1 to 3 pick a
     * block of pool entries.
     */
    private Spinner spnFps;

    public int defaultMode = 1;
    public boolean shouldLoadAd = true;
    /**
     * Opened in onViewCreated. onPause and onResume use it, and both run only after the view
     * exists.
     */
    private SharedPreferences myPref;
    /**
     * Two-step state of the accept button. While it is 0 a press writes the config and sets it to
     * 1. While it is 1 a press calls runGfxGame. Only the accept listener assigns it.
     */
    public int acceptState = 0;
/**
 * Edition chosen by the last region click: 1 to 6, and 1 before any click. In
 * applyGraphicsSettings, editions 1, 3, 4 and 5 share one pool entry, 6 has its own, and 2 falls
 * to the default branch. runGfxGame uses it to pick the package to launch.
 */
public int versionIndex = 1;

private static final int MAX_NUMBER_OF_RETRIES = 4;
public int retryCount = 0;

/**
 * Each apply method reads only getSelectedItemPosition from its spinner. A position outside the
 * cases a method handles writes nothing for that setting.
 */
public Spinner spnResolution, spnGraphics, spnMsaa, spnBl, spnShadows, spnControl, spnGpu;
/**
 * Set to false in onViewCreated and then by applyControlSetting. The accept listener runs
 * applyControlSetting before applyFpsSetting, which unboxes this field in most of its branches.
 */
private Boolean controlEnabled;
public LinearLayout liner_rate;
/**
 * These radio buttons are kept exclusive by hand: each click handler checks its own button and
 * unchecks the other five.
 */
public RadioButton rbGooglePlay, rbChina, rbkr, rbVn, rbLite, rbBeta;
public Button secondaryButton;
/**
 * Disabled while onViewCreated wires the listeners and enabled once refreshSettings has run. Its
 * label and background change after the first successful press.
 */
public AppCompatButton btnAccept;

    /**
     * The view is inflated without attaching it to the container, because the fragment machinery
     * adds it. All views are looked up later, in onViewCreated.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_gfx, container, false);
    }

    /**
     * Picks one pool entry from the graphics position and versionIndex, then passes it to
     * writeGfxValue. Entries come in threes per position p: 20 + 3p for editions 1, 3, 4 and 5, 21
     * + 3p for edition 6, and 22 + 3p otherwise. For example, position 3 with edition 6 gives 30.
     * A position outside 0 to 6, such as -1 with nothing selected, writes nothing.
     */
    public void applyGraphicsSettings() {
    String value = null;
    switch (spnGraphics.getSelectedItemPosition()) {
        case 0:
            // Moving the shadow spinner to 0 here matters because the accept listener runs
            // applyShadowSettings after this method, and that method writes only for shadow
            // position 1. Graphics positions 0 and 1 therefore never carry a shadow edit.
            spnShadows.setSelection(0);
            switch (versionIndex){
                case 1:
                case 3:
                case 4:
                case 5:
                    value = StringPool.get(20);
                    break;
                case 6:
                    value = StringPool.get(21);
                    break;
                // Edition 2, and any value the region handlers never assign, lands here.
                default:
                    value = StringPool.get(22);
                    break;
            }
            // writeGfxValue rebuilds the whole file and then also runs writeFallbackValue with the
            // same value.
            writeGfxValue(value);
            break;
        case 1:
            // Same shadow reset as position 0, for the same reason.
            spnShadows.setSelection(0);
            switch (versionIndex){
                case 1:
                case 3:
                case 4:
                case 5:
                    value = StringPool.get(23);
                    break;
                case 6:
                    value = StringPool.get(24);
                    break;
                default:
                    value = StringPool.get(25);
                    break;
            }
            writeGfxValue(value);
            break;
        // From position 2 on, the shadow spinner is left as the user set it, so
        // applyShadowSettings can still write.
        case 2:
            switch (versionIndex){
                case 1:
                case 3:
                case 4:
                case 5:
                    value = StringPool.get(26);
                    break;
                case 6:
                    value = StringPool.get(27);
                    break;
                default:
                    value = StringPool.get(28);
                    break;
            }
            writeGfxValue(value);

            break;
        case 3:
            switch (versionIndex){
                case 1:
                case 3:
                case 4:
                case 5:
                    value = StringPool.get(29);
                    break;
                case 6:
                    value = StringPool.get(30);
                    break;
                default:
                    value = StringPool.get(31);
                    break;
            }
            writeGfxValue(value);
            break;

        case 4:
            switch (versionIndex){
                case 1:
                case 3:
                case 4:
                case 5:
                    value = StringPool.get(32);
                    break;
                case 6:
                    value = StringPool.get(33);
                    break;
                default:
                    value = StringPool.get(34);
                    break;
            }
            writeGfxValue(value);

            break;
        case 5:
            switch (versionIndex){
                case 1:
                case 3:
                case 4:
                case 5:
                    value = StringPool.get(35);
                    break;
                case 6:
                    value = StringPool.get(36);
                    break;
                default:
                    value = StringPool.get(37);
                    break;
            }
            writeGfxValue(value);
            break;

        case 6:
            switch (versionIndex){
                case 1:
                case 3:
                case 4:
                case 5:
                    value = StringPool.get(38);
                    break;
                case 6:
                    value = StringPool.get(39);
                    break;
                default:
                    value = StringPool.get(40);
                    break;
            }
            writeGfxValue(value);
            break;

        default:
            break;
    }
}



    /**
     * Maps position 0 to false and position 1 to true. Any other position keeps the previous
     * value, which is false from onViewCreated unless an earlier press changed it.
     */
    public void applyControlSetting() {
        switch (spnControl.getSelectedItemPosition()) {
            case 0:
                controlEnabled = false;
                break;
            case 1:
                controlEnabled = true;
                break;
            default:
                break;
        }
    }

    /**
     * Only shadow position 1 writes anything. Other positions leave the shadow keys in the config
     * as they are.
     */
    public void applyShadowSettings() {
        // Entries 41 to 45 are fetched and not used. firstShadowKey, secondShadowKey and the values
        // read through this base offset are entries 46 to 51.
        int firstShadowEntry = 41;
        StringPool.get(firstShadowEntry);
        StringPool.get(firstShadowEntry + 1);
        StringPool.get(firstShadowEntry + 2);
        StringPool.get(firstShadowEntry + 3);
        StringPool.get(firstShadowEntry + 4);
        String firstShadowKey = StringPool.get(firstShadowEntry + 5);
        // Both keys are looked up by replaceConfigValue with the prefix from pool entry 210 in
        // front, so the key text alone need not be unique in the file.
        String secondShadowKey = StringPool.get(firstShadowEntry + 6);

        switch (spnShadows.getSelectedItemPosition()) {
            case 1:
                replaceConfigValue(firstShadowKey, StringPool.get(firstShadowEntry + 7));
                replaceConfigValue(secondShadowKey, StringPool.get(firstShadowEntry + 8));
                // For edition 2 the same two keys are rewritten a second time, so the file ends
                // with entries 50 and 51 rather than 48 and 49. Each call reads and writes the
                // whole file again.
                if (versionIndex == 2) {
                    replaceConfigValue(firstShadowKey, StringPool.get(firstShadowEntry + 9));
                    replaceConfigValue(secondShadowKey, StringPool.get(firstShadowEntry + 10));
                }
                break;
        }

    }


    /**
     * Positions 0 to 5 map to entries 59 to 64, entry 59 + p, under the key from entry 58; for
     * example, position 2 writes entry 61. Other positions return before the file is touched.
     */
    public void applyResolutionSetting() {
        String value;
        String resolutionKey = StringPool.get(58);

        switch (spnResolution.getSelectedItemPosition()) {
            case 0:
                value = StringPool.get(59);
                break;
            case 1:
                value = StringPool.get(60);
                break;
            case 2:
                value = StringPool.get(61);
                break;
            case 3:
                value = StringPool.get(62);
                break;
            case 4:
                value = StringPool.get(63);
                break;
            case 5:
                value = StringPool.get(64);
                break;
            default:
                return;
        }
        replaceConfigValue(resolutionKey, value);
    }

    /**
     * Positions 0 to 4 map to entries 66 to 70, entry 66 + p, under the key from entry 65. Other
     * positions return before any write.
     */
    public void applyStyleSetting() {
        String value;
        String styleKey = StringPool.get(65);

        switch (spnStyle.getSelectedItemPosition()) {
            case 0:
                value = StringPool.get(66);
                break;
            case 1:
                value = StringPool.get(67);
                break;
            case 2:
                value = StringPool.get(68);
                break;
            case 3:
                value = StringPool.get(69);
                break;
            case 4:
                value = StringPool.get(70);
                break;
            default:
                return;
        }
        replaceConfigValue(styleKey, value);
    }

    /**
     * Positions 0 to 3 map to entries 72 to 75, entry 72 + p, under the key from entry 71. Other
     * positions return early.
     */
    public void applyBlSetting() {
        String value;
        String blKey = StringPool.get(71);

        switch (spnBl.getSelectedItemPosition()) {
            case 0:
                value = StringPool.get(72);
                break;
            case 1:
                value = StringPool.get(73);
                break;
            case 2:
                value = StringPool.get(74);
                break;
            case 3:
                value = StringPool.get(75);
                break;
            default:
                return;
        }
        replaceConfigValue(blKey, value);
    }

    /**
     * Positions 0 to 2 map to entries 93 to 95, entry 93 + p, under the key from entry 92. Other
     * positions return without writing.
     */
    public void applyReSetting() {
        String value;
        String reKey = StringPool.get(92);

        switch (spnRe.getSelectedItemPosition()) {
            case 0:
                value = StringPool.get(93);
                break;
            case 1:
                value = StringPool.get(94);
                break;
            case 2:
                value = StringPool.get(95);
                break;
            default:
                return;
        }
        replaceConfigValue(reKey, value);
    }

    /**
     * For position p the four values are entries 100 + 4p to 103 + 4p, in key order. For example,
     * position 1 writes entries 104, 105 and 106, then 107 under the fourth key.
     */
    public void applyMsaaSetting() {
        String value;
        String firstMsaaKey = StringPool.get(96);
        String secondMsaaKey = StringPool.get(97);
        String thirdMsaaKey = StringPool.get(98);
        String fourthMsaaKey = StringPool.get(99);
        // MSAA writes four keys per position. fourthMsaaKey is written last, with the value picked
        // in the switch. Unknown positions return before any key is written.
        switch (spnMsaa.getSelectedItemPosition()) {
            case 0:
                replaceConfigValue(firstMsaaKey, StringPool.get(100));
                replaceConfigValue(secondMsaaKey, StringPool.get(101));
                replaceConfigValue(thirdMsaaKey, StringPool.get(102));
                value = StringPool.get(103);
                break;
            case 1:
                replaceConfigValue(firstMsaaKey, StringPool.get(104));
                replaceConfigValue(secondMsaaKey, StringPool.get(105));
                replaceConfigValue(thirdMsaaKey, StringPool.get(106));
                value = StringPool.get(107);
                break;
            case 2:
                replaceConfigValue(firstMsaaKey, StringPool.get(108));
                replaceConfigValue(secondMsaaKey, StringPool.get(109));
                replaceConfigValue(thirdMsaaKey, StringPool.get(110));
                value = StringPool.get(111);
                break;
            default:
                return;
        }
        replaceConfigValue(fourthMsaaKey, value);
    }

    /**
     * Position 0 writes nothing. Positions 1 to 3 each own a block that starts at 133, 156 and
     * 179, 23 apart. Inside a block, editions 1, 3 and 4 use block + 0 onward, edition 6 block +
     * 6, edition 2 block + 12 and edition 5 block + 18. For example, position 2 with edition 6
     * writes entries 162 to 166.
     */
    public void applyFpsSetting() {
        String firstFpsKey = StringPool.get(128);
        String secondFpsKey = StringPool.get(129);
        String thirdFpsKey = StringPool.get(130);
        String fourthFpsKey = StringPool.get(131);
        String fifthFpsKey = StringPool.get(132);

        // The fifth key is written first in every branch, then the first to fourth keys in order.
        // A versionIndex outside the listed cases writes nothing.
        switch (spnFps.getSelectedItemPosition()) {
            case 0:
                break;
            case 1:
                switch (versionIndex){
                    case 1:
                    case 3:
                    case 4:
                        replaceConfigValue(fifthFpsKey, StringPool.get(133));
                        replaceConfigValue(firstFpsKey, StringPool.get(134));
                        replaceConfigValue(secondFpsKey, StringPool.get(135));
                        replaceConfigValue(thirdFpsKey, StringPool.get(136));
                        replaceConfigValue(fourthFpsKey, StringPool.get(137));
                        controlEnabled.booleanValue();
                        break;
                    case 6:
                        replaceConfigValue(fifthFpsKey, StringPool.get(139));
                        replaceConfigValue(firstFpsKey, StringPool.get(140));
                        replaceConfigValue(secondFpsKey, StringPool.get(141));
                        replaceConfigValue(thirdFpsKey, StringPool.get(142));
                        replaceConfigValue(fourthFpsKey, StringPool.get(143));
                        controlEnabled.booleanValue();
                        break;
                    case 2:
                        replaceConfigValue(fifthFpsKey, StringPool.get(145));
                        replaceConfigValue(firstFpsKey, StringPool.get(146));
                        replaceConfigValue(secondFpsKey, StringPool.get(147));
                        replaceConfigValue(thirdFpsKey, StringPool.get(148));
                        replaceConfigValue(fourthFpsKey, StringPool.get(149));
                        controlEnabled.booleanValue();
                        break;
                    // The versionIndex 5 branch edits four keys. fourthFpsKey is not written for
                    // it.
                    case 5:
                        replaceConfigValue(fifthFpsKey, StringPool.get(151));
                        replaceConfigValue(firstFpsKey, StringPool.get(152));
                        replaceConfigValue(secondFpsKey, StringPool.get(153));
                        replaceConfigValue(thirdFpsKey, StringPool.get(154));
                        break;
                }
                break;
            // Same layout as position 1, shifted by 23 entries.
            case 2:
                switch (versionIndex){
                    case 1:
                    case 3:
                    case 4:
                        replaceConfigValue(fifthFpsKey, StringPool.get(156));
                        replaceConfigValue(firstFpsKey, StringPool.get(157));
                        replaceConfigValue(secondFpsKey, StringPool.get(158));
                        replaceConfigValue(thirdFpsKey, StringPool.get(159));
                        replaceConfigValue(fourthFpsKey, StringPool.get(160));
                        controlEnabled.booleanValue();
                        break;
                    case 6:
                        replaceConfigValue(fifthFpsKey, StringPool.get(162));
                        replaceConfigValue(firstFpsKey, StringPool.get(163));
                        replaceConfigValue(secondFpsKey, StringPool.get(164));
                        replaceConfigValue(thirdFpsKey, StringPool.get(165));
                        replaceConfigValue(fourthFpsKey, StringPool.get(166));
                        controlEnabled.booleanValue();
                        break;
                    case 2:
                        replaceConfigValue(fifthFpsKey, StringPool.get(168));
                        replaceConfigValue(firstFpsKey, StringPool.get(169));
                        replaceConfigValue(secondFpsKey, StringPool.get(170));
                        replaceConfigValue(thirdFpsKey, StringPool.get(171));
                        replaceConfigValue(fourthFpsKey, StringPool.get(172));
                        controlEnabled.booleanValue();
                        break;
                    case 5:
                        replaceConfigValue(fifthFpsKey, StringPool.get(174));
                        replaceConfigValue(firstFpsKey, StringPool.get(175));
                        replaceConfigValue(secondFpsKey, StringPool.get(176));
                        replaceConfigValue(thirdFpsKey, StringPool.get(177));
                        break;
                }
                break;
            // Same layout again, shifted by 46 entries from position 1.
            case 3:
                switch (versionIndex){
                    case 1:
                    case 3:
                    case 4:
                        replaceConfigValue(fifthFpsKey, StringPool.get(179));
                        replaceConfigValue(firstFpsKey, StringPool.get(180));
                        replaceConfigValue(secondFpsKey, StringPool.get(181));
                        replaceConfigValue(thirdFpsKey, StringPool.get(182));
                        replaceConfigValue(fourthFpsKey, StringPool.get(183));
                        controlEnabled.booleanValue();
                        break;
                    case 6:
                        replaceConfigValue(fifthFpsKey, StringPool.get(185));
                        replaceConfigValue(firstFpsKey, StringPool.get(186));
                        replaceConfigValue(secondFpsKey, StringPool.get(187));
                        replaceConfigValue(thirdFpsKey, StringPool.get(188));
                        replaceConfigValue(fourthFpsKey, StringPool.get(189));
                        controlEnabled.booleanValue();
                        break;
                    case 2:
                        replaceConfigValue(fifthFpsKey, StringPool.get(191));
                        replaceConfigValue(firstFpsKey, StringPool.get(192));
                        replaceConfigValue(secondFpsKey, StringPool.get(193));
                        replaceConfigValue(thirdFpsKey, StringPool.get(194));
                        replaceConfigValue(fourthFpsKey, StringPool.get(195));
                        controlEnabled.booleanValue();
                        break;
                    case 5:
                        replaceConfigValue(fifthFpsKey, StringPool.get(197));
                        replaceConfigValue(firstFpsKey, StringPool.get(198));
                        replaceConfigValue(secondFpsKey, StringPool.get(199));
                        replaceConfigValue(thirdFpsKey, StringPool.get(200));
                        break;
                }
                break;

        }
    }


    /**
     * Copies an asset over the output path, overwriting it. Any failure is printed and ignored,
     * and a failure part-way can leave a partial file. The streams are closed only on success.
     * Nothing is copied while no region has set the output suffix.
     */
    public void copyAssetToStorage() {
        if (outputFileSuffix == null) {
            return;
        }
        try {
            // Pool entry 202 names the asset. The FileOutputStream on the next line truncates any
            // existing file before the first byte is written.
            InputStream inputStream = requireActivity().getAssets().open(StringPool.get(202));
            FileOutputStream fileOutputStream = new FileOutputStream(getOutputPath());

            // Only the count returned by read is written each round, so the last short chunk is
            // not padded. For example, a 2500-byte asset is written as 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, read);
            }

            fileOutputStream.flush();
            inputStream.close();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * No separator is added between the storage root and the suffix, so the result lies under the
     * root only if the suffix begins with one.
     */
    private String getConfigPath() {
        return Environment.getExternalStorageDirectory().getPath() + configFileSuffix;
    }
    /**
     * Used only by copyAssetToPath.
     */
    private String getCopyTargetPath() {
        return Environment.getExternalStorageDirectory().getPath() + copyTargetSuffix;
    }
    /**
     * Used only by copyAssetToStorage, which checks its suffix for null first.
     */
    private String getOutputPath() {
        return Environment.getExternalStorageDirectory().getPath() + outputFileSuffix;
    }

      @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The preferences file is named by pool entry 15 and opened private to this app. It must
        // exist before onResume and onPause run.
        myPref = requireActivity().getSharedPreferences(StringPool.get(15), Context.MODE_PRIVATE);
        btnAccept = view.findViewById(R.id.accept);
        btnRate = view.findViewById(R.id.rate);
        // The button stays disabled until every listener below is in place and refreshSettings has
        // run.
        btnAccept.setEnabled(false);

        spnResolution = view.findViewById(R.id.spinner_resolution);
        spnFps = view.findViewById(R.id.spinnerFps);
        spnMsaa = view.findViewById(R.id.spinnerMSAA);
        spnBl = view.findViewById(R.id.spinnerBl);
        spnRe = view.findViewById(R.id.spinnerRe);
        spnShadows = view.findViewById(R.id.spinnerShadows);
        spnGraphics = view.findViewById(R.id.spinner_graphics);
        spnStyle = view.findViewById(R.id.spinnerStyles);
        spnControl = view.findViewById(R.id.spinnerControls);
        spnGpu = view.findViewById(R.id.spinnerGPU);

        rbGooglePlay = view.findViewById(R.id.google_play);
        rbChina = view.findViewById(R.id.china);
        rbkr = view.findViewById(R.id.kr);
        rbVn = view.findViewById(R.id.vn);
        rbLite = view.findViewById(R.id.lite);
        rbBeta = view.findViewById(R.id.beta);

        liner_rate = view.findViewById(R.id.liner_rate);

        // Both Boolean fields get values here, so unboxing them in the accept listener and in
        // applyFpsSetting never meets null after the view is created.
        regionSelected = false;
        controlEnabled = false;


        // Opens this app's own store page through the store's market scheme. If no activity
        // handles that intent, the ActivityNotFoundException is caught and the same page is opened
        // as a web address.
        liner_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try {
                    String packageName = requireActivity().getPackageName();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    String packageName = requireActivity().getPackageName();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                }

            }
        });

        refreshSettings();
        btnAccept.setEnabled(true);

        // Same store-page behavior as the rate layout above, wired to the rate image.
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try {
                    String packageName = requireActivity().getPackageName();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    String packageName = requireActivity().getPackageName();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                }

            }
        });

        // While no region is picked, a press only shows a toast. The first press after a region
        // choice writes the config and relabels the button. Any later press launches the game.
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                StringPool.get(2);
                if (!regionSelected) {
                    // The toast text is pool entry 10. Nothing is written and acceptState stays as
                    // it was.
                    Toast.makeText(requireActivity(), StringPool.get(10), Toast.LENGTH_SHORT).show();
                    return;
                }

                // second press launches the game after the config was written
                if (acceptState == 1) {
                    runGfxGame();
                } else {

                    // This is true for every versionIndex the region handlers assign, 1 to 6, and
                    // for its default of 1. Control must run before FPS because FPS reads
                    // controlEnabled. Graphics must run before shadows because it may reset the
                    // shadow spinner to 0.
                    if (versionIndex == 1||versionIndex == 2||versionIndex == 3||versionIndex == 4||versionIndex == 5||versionIndex == 6 ) {
                        applyControlSetting();
                        applyGraphicsSettings();
                        applyFpsSetting();
                        applyResolutionSetting();
                        applyShadowSettings();
                        applyMsaaSetting();
                        applyStyleSetting();
                        applyBlSetting();
                        applyReSetting();
                    } else {
                        applyFpsSetting();
                    }
                    // Runs after the config edits and writes to a different path, the output
                    // suffix, so it does not undo them.
                    copyAssetToStorage();

                    // From now on the button launches the game. The label comes from pool entry 9
                    // and the background from applyAcceptButtonStyle.
                    acceptState = 1;
                    btnAccept.setText(StringPool.get(9));

                    applyAcceptButtonStyle();

                }
            }
        });

        // Only locks or unlocks dependent spinners and presets some selections. No file is written
        // until accept is pressed. Positions 0 and 1 lock the shadow spinner, and 0 also resets it
        // to 0. Positions 1 and 3 leave MSAA and style as they were.
        spnGraphics.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                switch (spnGraphics.getSelectedItemPosition()) {
                    case 0:
                        spnShadows.setEnabled(false);
                        spnShadows.setClickable(false);
                        spnMsaa.setEnabled(true);
                        spnMsaa.setClickable(true);
                        spnStyle.setEnabled(true);
                        spnStyle.setClickable(true);
                        spnShadows.setSelection(0);
                        break;
                    case 1:
                        spnShadows.setEnabled(false);
                        spnShadows.setClickable(false);
                        break;
                    case 2:
                        spnShadows.setEnabled(true);
                        spnShadows.setClickable(true);
                        spnMsaa.setEnabled(true);
                        spnMsaa.setClickable(true);
                        spnStyle.setEnabled(true);
                        spnStyle.setClickable(true);
                        break;
                    case 3:

                        spnShadows.setEnabled(true);
                        spnShadows.setClickable(true);
                        break;
                    case 4:
                    case 5:
                    case 6:
                        spnShadows.setEnabled(true);
                        spnShadows.setClickable(true);
                        spnMsaa.setEnabled(true);
                        spnMsaa.setClickable(true);
                        spnStyle.setEnabled(true);
                        spnStyle.setClickable(true);
                        // Graphics positions 4 to 6 replace the user's Re and Bl choices with
                        // positions 2 and 1. applyReSetting and applyBlSetting then write entries
                        // 95 and 73 unless the user changes them again.
                        spnRe.setSelection(2);
                        spnBl.setSelection(1);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // Edition 1. Its suffixes are pool entries 281 to 283 in config, copy-target, output
        // order. Like every region handler, it re-enables the shadow spinner even when graphics
        // position 0 or 1 had locked it.
        rbGooglePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rbGooglePlay.setChecked(true);
                rbChina.setChecked(false);
                rbkr.setChecked(false);
                rbVn.setChecked(false);
                rbLite.setChecked(false);
                rbBeta.setChecked(false);
                configFileSuffix = StringPool.get(281);
                copyTargetSuffix = StringPool.get(282);
                outputFileSuffix = StringPool.get(283);

                versionIndex = 1;
                spnGraphics.setEnabled(true);
                spnGraphics.setClickable(true);
                spnResolution.setEnabled(true);
                spnResolution.setClickable(true);
                spnStyle.setEnabled(true);
                spnStyle.setClickable(true);
                spnMsaa.setEnabled(true);
                spnMsaa.setClickable(true);
                spnShadows.setEnabled(true);
                spnShadows.setClickable(true);
                spnControl.setEnabled(true);
                spnControl.setClickable(true);
                spnGpu.setEnabled(true);
                spnGpu.setClickable(true);
                regionSelected = true;
                refreshSettings();

            }
        });

        // Edition 2, with suffixes from entries 272 to 274. Among the apply methods, this value
        // alone takes the shadow override and the graphics default branch.
        rbChina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rbGooglePlay.setChecked(false);
                rbChina.setChecked(true);
                rbkr.setChecked(false);
                rbVn.setChecked(false);
                rbLite.setChecked(false);
                rbBeta.setChecked(false);
                configFileSuffix =  StringPool.get(272);
                copyTargetSuffix =  StringPool.get(273);
                outputFileSuffix = StringPool.get(274);

                versionIndex = 2;

                spnGraphics.setEnabled(true);
                spnGraphics.setClickable(true);
                spnResolution.setEnabled(true);
                spnResolution.setClickable(true);
                spnStyle.setEnabled(true);
                spnStyle.setClickable(true);
                spnMsaa.setEnabled(true);
                spnMsaa.setClickable(true);
                spnShadows.setEnabled(true);
                spnShadows.setClickable(true);
                spnControl.setEnabled(true);
                spnControl.setClickable(true);
                spnGpu.setEnabled(true);
                spnGpu.setClickable(true);
                regionSelected = true;
                refreshSettings();


            }
        });

        // Edition 3, with suffixes from entries 275 to 277. It shares its graphics and FPS entries
        // with editions 1 and 4.
        rbkr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rbGooglePlay.setChecked(false);
                rbChina.setChecked(false);
                rbkr.setChecked(true);
                rbVn.setChecked(false);
                rbLite.setChecked(false);
                rbBeta.setChecked(false);
                configFileSuffix =  StringPool.get(275);
                copyTargetSuffix =  StringPool.get(276);
                outputFileSuffix = StringPool.get(277);

                versionIndex = 3;

                spnGraphics.setEnabled(true);
                spnGraphics.setClickable(true);
                spnResolution.setEnabled(true);
                spnResolution.setClickable(true);
                spnStyle.setEnabled(true);
                spnStyle.setClickable(true);
                spnMsaa.setEnabled(true);
                spnMsaa.setClickable(true);
                spnShadows.setEnabled(true);
                spnShadows.setClickable(true);
                spnControl.setEnabled(true);
                spnControl.setClickable(true);
                spnGpu.setEnabled(true);
                spnGpu.setClickable(true);
                regionSelected = true;
                refreshSettings();


            }
        });

        // Edition 4, with suffixes from entries 269 to 271.
        rbVn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rbGooglePlay.setChecked(false);
                rbChina.setChecked(false);
                rbkr.setChecked(false);
                rbVn.setChecked(true);
                rbLite.setChecked(false);
                rbBeta.setChecked(false);
                configFileSuffix =  StringPool.get(269);
                copyTargetSuffix =  StringPool.get(270);
                outputFileSuffix = StringPool.get(271);

                versionIndex = 4;

                spnGraphics.setEnabled(true);
                spnGraphics.setClickable(true);
                spnResolution.setEnabled(true);
                spnResolution.setClickable(true);
                spnStyle.setEnabled(true);
                spnStyle.setClickable(true);
                spnMsaa.setEnabled(true);
                spnMsaa.setClickable(true);
                spnShadows.setEnabled(true);
                spnShadows.setClickable(true);
                spnControl.setEnabled(true);
                spnControl.setClickable(true);
                spnGpu.setEnabled(true);
                spnGpu.setClickable(true);
                regionSelected = true;
                refreshSettings();


            }
        });

        // Edition 5, with suffixes from entries 278 to 280. In applyFpsSetting its branches edit
        // four keys instead of five.
        rbLite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rbGooglePlay.setChecked(false);
                rbChina.setChecked(false);
                rbkr.setChecked(false);
                rbVn.setChecked(false);
                rbLite.setChecked(true);
                rbBeta.setChecked(false);
                configFileSuffix =  StringPool.get(278);
                copyTargetSuffix =  StringPool.get(279);
                outputFileSuffix = StringPool.get(280);

                versionIndex = 5;

                spnGraphics.setEnabled(true);
                spnGraphics.setClickable(true);
                spnResolution.setEnabled(true);
                spnResolution.setClickable(true);
                spnStyle.setEnabled(true);
                spnStyle.setClickable(true);
                spnMsaa.setEnabled(true);
                spnMsaa.setClickable(true);
                spnShadows.setEnabled(true);
                spnShadows.setClickable(true);
                spnControl.setEnabled(true);
                spnControl.setClickable(true);
                spnGpu.setEnabled(true);
                spnGpu.setClickable(true);
                regionSelected = true;
                refreshSettings();


            }
        });

        // Edition 6, with suffixes from entries 266 to 268. It has its own graphics and FPS
        // entries.
        rbBeta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rbGooglePlay.setChecked(false);
                rbChina.setChecked(false);
                rbkr.setChecked(false);
                rbVn.setChecked(false);
                rbLite.setChecked(false);
                rbBeta.setChecked(true);
                configFileSuffix =  StringPool.get(266);
                copyTargetSuffix =  StringPool.get(267);
                outputFileSuffix = StringPool.get(268);

                versionIndex = 6;

                spnGraphics.setEnabled(true);
                spnGraphics.setClickable(true);
                spnResolution.setEnabled(true);
                spnResolution.setClickable(true);
                spnStyle.setEnabled(true);
                spnStyle.setClickable(true);
                spnMsaa.setEnabled(true);
                spnMsaa.setClickable(true);
                spnShadows.setEnabled(true);
                spnShadows.setClickable(true);
                spnControl.setEnabled(true);
                spnControl.setClickable(true);
                spnGpu.setEnabled(true);
                spnGpu.setClickable(true);
                regionSelected = true;
                refreshSettings();


            }
        });





        // This runs once when the view is created, using whatever outputFileSuffix holds at that
        // moment. Before any region was picked it holds none, and nothing is copied.
        copyAssetToStorage();

    }


    public void refreshSettings() {
    }

    /**
     * The package name is pool entry versionIndex + 1 for editions 2 to 6, and entry 2 for edition
     * 1 or any other value. For example, edition 4 launches entry 5.
     */
    public void runGfxGame() {
        try {
            String packageName = StringPool.get(2);

            if (versionIndex == 2) {
                packageName = StringPool.get(3);
            }
            if (versionIndex == 3) {
                packageName = StringPool.get(4);
            }
            if (versionIndex == 4) {
                packageName = StringPool.get(5);
            }
            if (versionIndex == 5) {
                packageName = StringPool.get(6);
            }
            if (versionIndex == 6) {
                packageName = StringPool.get(7);
            }
            // getLaunchIntentForPackage gives null when the package has no launchable activity on
            // the device. In that case nothing starts, but the activity is still finished below.
            Intent launchIntent = requireActivity().getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                startActivity(launchIntent);
            }
            requireActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    // Replaces the value that follows the given key in the config file.
    public void replaceConfigValue(String keyString, String replaceValue) {
        // The file is read whole into memory and, if the key is found, written back whole.
        String fileName = getConfigPath();
        String searchStr = StringPool.get(210) + keyString;
        try {
            FileInputStream fis = new FileInputStream(fileName);
            byte fileContent[] = new byte[fis.available()];
            fis.read(fileContent);
            fis.close();
            // The bytes are decoded and later encoded with the platform default charset. The round
            // trip uses one charset, so text outside the edited span keeps its bytes if it decodes
            // cleanly.
            String str = new String(fileContent);

            // When prefix and key are absent, the file is left untouched and no exception is
            // raised.
            if (str.contains(searchStr)) {

                // Only the first occurrence of prefix+key is edited. The end of the old value is
                // the last StringPool.get(211) inside an 80-character window from the key. For
                // example, key at 500 with the terminator last seen at offset 30 gives endPosition
                // 530. If fewer than 80 characters follow the key, the window ends with the text.
                // If the terminator is absent from the window, endPosition falls below
                // startPosition and substring throws, so nothing is written.
                int startPosition = str.indexOf(searchStr);
                int endPosition = str.substring(startPosition, Math.min(startPosition + 80, str.length())).lastIndexOf(StringPool.get(211)) + startPosition;

                String oldEntry = str.substring(startPosition, endPosition);
                String textFile1 = str.substring(0, endPosition);
                String textFile2 = str.substring(endPosition);
                // String.replace swaps every copy of oldEntry in the text before endPosition, not
                // just the one at startPosition. The terminator is put back by hand because
                // oldEntry stops just before the terminator.
                textFile1 = textFile1.replace(oldEntry, searchStr + replaceValue + StringPool.get(212));

                // Opening the stream truncates the file. The rewritten first part and the
                // untouched tail are then written in one call.
                FileOutputStream fos = new FileOutputStream(fileName);
                fos.write((textFile1 + textFile2).getBytes());
                fos.close();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Copies the named asset over the copy-target path with the same chunked loop as
     * copyAssetToStorage. Failures are printed and ignored, and a failure part-way can leave a
     * partial file.
     */
    public void copyAssetToPath(String assetFileName) {
        try {
            InputStream inputStream = requireActivity().getAssets().open(assetFileName);
            FileOutputStream fileOutputStream = new FileOutputStream(getCopyTargetPath());

            byte[] buffer = new byte[1024];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, read);
            }

            fileOutputStream.flush();
            inputStream.close();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Swaps the accept button's background to the reverse_button drawable, so the button looks
     * different once a press will launch the game.
     */
    public void applyAcceptButtonStyle() {
        btnAccept.setBackgroundDrawable(getResources().getDrawable(R.drawable.reverse_button));
    }


    /**
     * When marker entry 203 is present, the file is replaced by the new value, then entry 206,
     * then the text from the first entry 204 up to the first entry 205. Text before 204 and from
     * 205 on is dropped. For example, 204 at 10 and 205 at 90 keeps 80 characters.
     */
    public void writeGfxValue(String valueToWrite) {
        String fileName = getConfigPath();
        try {
            FileInputStream fis = new FileInputStream(fileName);
            byte fileContent[] = new byte[fis.available()];
            fis.read(fileContent);
            fis.close();
            String str = new String(fileContent);

            if (str.contains(StringPool.get(203))) {

                // If either marker is missing, indexOf gives -1 and substring throws before the
                // output stream is opened, so the file is left as it was.
                int location0 = str.indexOf(StringPool.get(204));
                int location1 = str.indexOf(StringPool.get(205));
                String keptSlice = str.substring(location0, location1);
                keptSlice.trim();

                FileOutputStream fos = new FileOutputStream(getConfigPath());
                fos.write((valueToWrite + StringPool.get(206) + keptSlice).getBytes());

                fos.close();
            } else {
                str.trim();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Runs whatever happened above, and it reads the file again, so it sees the text this
        // method wrote or the unchanged file.
        writeFallbackValue(valueToWrite);
    }


    /**
     * When marker entry 207 is present, the file becomes the value, then entry 209, then
     * everything from the first entry 208 to the end. All text before 208 is dropped. If 208 is
     * absent, substring(-1) throws, and the file is not opened for writing.
     */
    public void writeFallbackValue(String valueToWrite) {
        String fileName = getConfigPath();
        try {
            FileInputStream fis = new FileInputStream(fileName);
            byte fileContent[] = new byte[fis.available()];
            fis.read(fileContent);
            fis.close();
            String str = new String(fileContent);

            if (str.contains(StringPool.get(207))) {

                int valueStart = str.indexOf(StringPool.get(208));
                String textFile1 = str.substring(valueStart);
                textFile1.trim();

                FileOutputStream fos = new FileOutputStream(getConfigPath());
                fos.write((valueToWrite + StringPool.get(209) + textFile1).getBytes());

                fos.close();
            } else {
                str.trim();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Spinner positions are set only when the marker key from entry 223 exists. A missing position
     * key falls back to 0.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The views and myPref come from onViewCreated, which the fragment lifecycle runs before
        // onResume.
        if (myPref.contains(StringPool.get(223))) {
            spnResolution.setSelection(myPref.getInt(StringPool.get(224), 0));
            spnGraphics.setSelection(myPref.getInt(StringPool.get(225), 0));
            spnFps.setSelection(myPref.getInt(StringPool.get(226), 0));

            spnMsaa.setSelection(myPref.getInt(StringPool.get(227), 0));
            spnBl.setSelection(myPref.getInt(StringPool.get(228), 0));
            spnRe.setSelection(myPref.getInt(StringPool.get(229), 0));
            spnShadows.setSelection(myPref.getInt(StringPool.get(230), 0));

            spnStyle.setSelection(myPref.getInt(StringPool.get(231), 0));
            spnControl.setSelection(myPref.getInt(StringPool.get(232), 0));
            spnGpu.setSelection(myPref.getInt(StringPool.get(233), 0));
        }
    }



    /**
     * Stores ten spinner positions under pool entries 213 to 222. Style is stored under 219 and
     * shadows under 220.
     */
    @Override
    public void onPause() {

        super.onPause();

        //save the value of the spinner when app pause
        SharedPreferences.Editor myEditor = myPref.edit();

        myEditor.putInt(StringPool.get(213), spnResolution.getSelectedItemPosition());
        myEditor.putInt(StringPool.get(214), spnGraphics.getSelectedItemPosition());
        myEditor.putInt(StringPool.get(215), spnFps.getSelectedItemPosition());

        myEditor.putInt(StringPool.get(216), spnMsaa.getSelectedItemPosition());
        myEditor.putInt(StringPool.get(217), spnBl.getSelectedItemPosition());
        myEditor.putInt(StringPool.get(218), spnRe.getSelectedItemPosition());
        myEditor.putInt(StringPool.get(219), spnStyle.getSelectedItemPosition());
        myEditor.putInt(StringPool.get(220), spnShadows.getSelectedItemPosition());

        myEditor.putInt(StringPool.get(221), spnControl.getSelectedItemPosition());
        myEditor.putInt(StringPool.get(222), spnGpu.getSelectedItemPosition());
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background, so pausing does not wait for storage.
        myEditor.apply();
    }
}
