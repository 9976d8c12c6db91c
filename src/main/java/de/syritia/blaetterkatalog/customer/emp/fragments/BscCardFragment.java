/*
 * Shows a BSC customer card with translated headers, the stored name, customer number and validity
 * date, and a 400 by 400 QR code of the customer number. onCreateView binds the views, sets the
 * headers and calls reload. reload reads everything from ConfigStore settings and builds the QR
 * bitmap on the io scheduler, delivering it to the image view on the main thread. onDestroyView
 * acts on the handle kept from reload before unbinding the views.
 */
package de.syritia.blaetterkatalog.customer.emp.fragments;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import de.syritia.blaetterkatalog.customer.emp.R;
import de.syritia.blaetterkatalog.customer.emp.bsc.BscBarcodeFactory;
import de.syritia.blaetterkatalog.customer.emp.globals.Globals;
import de.syritia.blaetterkatalog.customer.emp.utils.Translator;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.ConfigStore;

import io.c.e.e.c.d_2;
import io.c.m;
import io.c.n;

public class BscCardFragment extends MasterFragment {

    /**
     * These constants are translation keys passed to Translator, not the display text itself.
     */
    private static final String TRANSLATION_KEY_NAME_HEADER = "Name:";
    private static final String TRANSLATION_KEY_CARD_NUMBER_HEADER = "Card number:";
    private static final String TRANSLATION_KEY_VALID_UNTIL_HEADER = "Valid until:";

    private final  Translator translator = Translator.getInstance();
    private final ConfigStore configStore = ConfigStore.getInstance();

    /**
     * Set by each reload from the QR subscription; null before the first reload.
     */
    private io.c.b.b_2 qrCodeDisposable;

    @BindView(R.id.nameHeader)
    AppCompatTextView nameHeader;
    @BindView(R.id.bscCardName)
    AppCompatTextView name;
    @BindView(R.id.cardNumberHeader)
    AppCompatTextView cardNumberHeader;
    @BindView(R.id.bscCardCustomerNo)
    AppCompatTextView customerNo;
    @BindView(R.id.validUntilHeader)
    AppCompatTextView validUntilHeader;
    @BindView(R.id.bscCardValidity)
    AppCompatTextView validity;
    @BindView(R.id.bscQrcode)
    AppCompatImageView qrCodeView;

    Unbinder unbinder;
    public BscCardFragment() {}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape and portrait trigger the fragment transaction below, and other
        // orientation values are ignored; any exception from the transaction is printed and
        // swallowed.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)  {
            try {
                getFragmentManager().a()
                        .d(this)
                        .e(this)
                        .c();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(
                R.layout.layout_bsc_card_fragment,
                container,
                false
        );

        // Views must be bound before the header texts are set and before reload, which writes to
        // them.
        this.unbinder = ButterKnife.a(this, view);

        this.nameHeader.setText(translator.translate(TRANSLATION_KEY_NAME_HEADER));
        this.cardNumberHeader.setText(translator.translate(TRANSLATION_KEY_CARD_NUMBER_HEADER));
        this.validUntilHeader.setText(translator.translate(TRANSLATION_KEY_VALID_UNTIL_HEADER));

        this.mView = view;
        reload();
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(this.qrCodeDisposable != null){
            this.qrCodeDisposable.a();
        }
        this.unbinder.unbind();
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Override
    public void reload() {

        // A missing setting falls back to the supplied default.
        String customerId = configStore.readKeyFromStorgae(Globals.SETTINGS_BSC_CUSTOMER_ID_KEY, "");
        // The QR code encodes the customer id at 400 by 400 pixels, the same id shown in
        // customerNo.
        n<Bitmap> observableQrImage = BscBarcodeFactory.generateObservable(
                String.format("%s", customerId),
                400, 400,
                com.google.a.a_2.QR_CODE
        );

        // generate on the io scheduler, deliver on the main thread
        m ioScheduler = io.c.g.a_2.a();
        io.c.e.b.b_2.a(ioScheduler, "scheduler is null");
        observableQrImage = io.c.f.a_2.a(new d_2<>(observableQrImage, ioScheduler));
        m mainScheduler = io.c.a.b.a_2.a();
        io.c.e.b.b_2.a(mainScheduler, "scheduler is null");
        observableQrImage = io.c.f.a_2.a(new io.c.e.e.c.c_2<>(observableQrImage, mainScheduler));

        // qrCodeView::setImageBitmap binds the image view present when reload runs, so the bitmap
        // goes to that view instance.
        this.qrCodeDisposable = observableQrImage.a(qrCodeView::setImageBitmap, io.c.e.b.a_2.f);

        String firstName = configStore.readKeyFromStorgae(Globals.SETTINGS_BSC_FIRST_NAME_KEY, "");
        String lastName = configStore.readKeyFromStorgae(Globals.SETTINGS_BSC_LAST_NAME_KEY, "");


        // If a name part is missing, the shown name still contains the separating space.
        this.name.setText(String.format("%s %s", firstName, lastName));
        this.customerNo.setText(customerId);

        String validUntil = configStore.readKeyFromStorgae(Globals.SETTINGS_BSC_VALIDITY_DATE_KEY, "");
        // An empty validity leaves the text view unchanged rather than clearing it.
        if(!validUntil.isEmpty()){
            this.validity.setText(validUntil);
        }
    }

}
