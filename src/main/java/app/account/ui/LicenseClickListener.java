/*
 * Handles two settings buttons by kind. Kind 0 reads the bundled index.json asset as UTF-8, hands
 * the text to LicenseRenderer, and shows its entries in a RecyclerView inside a
 * CustomDialogFragment on the parent fragment manager. Any other kind logs out through AppActions
 * when the user is logged in, reporting to SettingsResponseCallback kind 1 and ErrorLogger kind 2.
 * When not logged in, it calls confirmSelection directly. Every failure in kind 0 is swallowed, so
 * a missing or unreadable asset leaves the dialog unshown.
 */
package app.account.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Charsets;

import de.syritia.blaetterkatalog.customer.emp.R;
import de.syritia.blaetterkatalog.customer.emp.fragments.SettingsFragment;
import de.syritia.blaetterkatalog.customer.emp.utils.about.AboutAdapter;
import de.syritia.blaetterkatalog.customer.emp.utils.about.LicenceInfoModel;
import de.syritia.blaetterkatalog.customer.emp.utils.about.LicenseRenderer;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.List;

import app.dialog.CustomDialogFragment;
import callbacks2.AppActions;
import app.screens.ErrorLogger;
import layouts.RecyclerBinding;
import kotlin.jvm.internal.Intrinsics;
import prefs2.AppPreferences;
import prefs2.SessionManager;

public final class LicenseClickListener implements View.OnClickListener {
    public final int kind;
    public final SettingsFragment fragment;

    public /* synthetic */ LicenseClickListener(SettingsFragment settingsFragment, int i) {
        this.kind = i;
        this.fragment = settingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String str;
        int i = this.kind;
        SettingsFragment settingsFragment = this.fragment;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                try {
                    Context context = settingsFragment.getContext();
                    if (context != null) {
                        InputStream open = context.getAssets().open("index.json");
                        try {
                            // available() sizes the buffer and a single read fills it. The bytes
                            // count as text unless read returns -1, which means end of stream.
                            int available = open.available();
                            byte[] bArr = new byte[available];
                            if (open.read(bArr, 0, available) > -1) {
                                Charset charset = Charsets.UTF_8;
                                str = new String(bArr, charset);
                            } else {
                                str = null;
                            }
                        } catch (IOException e) {
                            // A read error gives null, which skips the dialog below and does not
                            // fail the click.
                            str = null;
                        } finally {
                            // The stream is closed on every path. A close failure is ignored, so
                            // it cannot replace the result already in str.
                            try {
                                open.close();
                            } catch (IOException ignored) {
                            }
                        }
                        if (str != null) {
                            LicenseRenderer licenseRenderer = new LicenseRenderer(str);
                            LayoutInflater from = LayoutInflater.from(settingsFragment.getContext());
                            View inflate = from.inflate(R.layout.recycler_view, null, false);
                            // Inflating with a null parent returns the layout root, which must be
                            // a RecyclerView for the cast that follows.
                            if (inflate == null) {
                                throw new NullPointerException("rootView");
                            }
                            RecyclerView recyclerView = (RecyclerView) inflate;
                            RecyclerView recyclerView2 = (RecyclerView) new RecyclerBinding(10, recyclerView).root;
                            Intrinsics.checkNotNullExpressionValue(recyclerView2, "inflate(inflater, null, false).root");
                            // RecyclerView lays out no rows without a layout manager.
                            // LinearLayoutManager arranges them in a vertical list by default.
                            recyclerView2.setLayoutManager(new LinearLayoutManager(settingsFragment.getContext()));
                            List<LicenceInfoModel> data = licenseRenderer.getData();
                            recyclerView2.setAdapter(new AboutAdapter(data));
                            CustomDialogFragment.Builder builder = new CustomDialogFragment.Builder();
                            builder.setView(recyclerView2);
                            CustomDialogFragment build = builder.build();
                            FragmentManager parentFragmentManager = settingsFragment.getParentFragmentManager();
                            Intrinsics.checkNotNullExpressionValue(parentFragmentManager, "parentFragmentManager");
                            build.show(parentFragmentManager, null);
                        }
                    }
                    // This break ends case 0. Without it, control would fall through into the
                    // logout branch.
                    break;
                } catch (Exception e2) {
                    // Any exception, including one from rendering or showing the dialog, is
                    // dropped, and the click then has no effect.
                    break;
                }
            default:
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                AppPreferences.INSTANCE.getClass();
                // When logged in, the logout result goes to the two callbacks passed here. When
                // logged out, confirmSelection runs at once.
                if (AppPreferences.isLoggedIn()) {
                    SessionManager sessionManager = settingsFragment.settingsManager;
                    sessionManager.getClass();
                    new AppActions(sessionManager, settingsFragment).logout(new SettingsResponseCallback(settingsFragment, 1), new ErrorLogger(2));
                    return;
                }
                settingsFragment.confirmSelection();
                return;
        }
    }
}
