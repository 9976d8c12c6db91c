/*
 * Holds one product record that Gson fills from the JSON keys named in @SerializedName, and that
 * Android passes between components as a Parcelable. The parceled fields are description, cgid,
 * articleNumber, barcode and price, written and read in that same order. equals, hashCode and
 * toString all use the same five fields. The barcodes list is never parceled, compared or hashed,
 * so it is lost when an instance is unparceled.
 */
package barcode.product;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;


public final class Product implements Parcelable {
    /**
     * Rebuilds instances through the Parcel constructor; newArray only allocates an array of nulls
     * of the requested size.
     */
    public static final Creator<Product> CREATOR = new Creator() {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel parcel) {
            return new Product(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int i) {
            return new Product[i];
        }
    };

    @SerializedName("Articlenumber")
    private String articleNumber;
    @SerializedName("barcodes")
    private List<Product> barcodes = null;
    @SerializedName("Barcode")
    private String barcode;
    @SerializedName("cgid")
    private String cgid;
    @SerializedName("Description")
    private String description;
    @SerializedName("Price")
    private String price;

    /**
     * Reads must follow the exact order that writeToParcel writes; swapping two lines would
     * silently move values between fields, for example a price landing in barcode.
     */
    public Product(Parcel in) {
        description = in.readString();
        cgid = in.readString();
        articleNumber = in.readString();
        barcode = in.readString();
        price = in.readString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final String getArticleNumber() {
        return articleNumber;
    }

    public final String getCgid() {
        return cgid;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Product)) {
            return false;
        }
        Product product = (Product) obj;
        // Objects.equal treats two null fields as equal, so two products with every field null
        // compare equal.
        return Objects.equal(description, product.description) && Objects.equal(cgid, product.cgid) && Objects.equal(articleNumber, product.articleNumber) && Objects.equal(barcode, product.barcode) && Objects.equal(price, product.price);
    }

    @Override
    public final int hashCode() {
        // Uses the same fields as equals, so equal products always hash alike; the different field
        // order here does not matter.
        return Arrays.hashCode(new Object[]{articleNumber, barcode, cgid, description, price});
    }

    @Override
    public final String toString() {
        MoreObjects.ToStringHelper builder = MoreObjects.toStringHelper(this);
        builder.add("articlenumber", articleNumber);
        builder.add("description", description);
        builder.add("price", price);
        builder.add("barcode", barcode);
        builder.add("cgid", cgid);
        return builder.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // This order defines the parcel layout, and the Parcel constructor depends on it.
        parcel.writeString(description);
        parcel.writeString(cgid);
        parcel.writeString(articleNumber);
        parcel.writeString(barcode);
        parcel.writeString(price);
    }
}
