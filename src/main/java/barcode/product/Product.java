package barcode.product;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

import json.JsonField;

import objects.Equality;
import objects.ToStringHelpers;

public final class Product implements Parcelable {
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

    @JsonField("Articlenumber")
    private String articleNumber;
    @JsonField("barcodes")
    private List<Product> barcodes = null;
    @JsonField("Barcode")
    private String barcode;
    @JsonField("cgid")
    private String cgid;
    @JsonField("Description")
    private String description;
    @JsonField("Price")
    private String price;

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
        return Equality.equal(description, product.description) && Equality.equal(cgid, product.cgid) && Equality.equal(articleNumber, product.articleNumber) && Equality.equal(barcode, product.barcode) && Equality.equal(price, product.price);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{articleNumber, barcode, cgid, description, price});
    }

    @Override
    public final String toString() {
        ToStringHelpers.Builder builder = ToStringHelpers.of(this);
        builder.add(articleNumber, "articlenumber");
        builder.add(description, "description");
        builder.add(price, "price");
        builder.add(barcode, "barcode");
        builder.add(cgid, "cgid");
        return builder.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(description);
        parcel.writeString(cgid);
        parcel.writeString(articleNumber);
        parcel.writeString(barcode);
        parcel.writeString(price);
    }
}
