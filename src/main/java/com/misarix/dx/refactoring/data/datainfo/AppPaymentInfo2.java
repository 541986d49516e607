/*
 * Carries an order number, its total and one entry for each of four payment channels (wallet, club
 * card, Alipay, WeChat) through an Android Parcel. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order, and each nested class keeps that rule for its own
 * fields. Android rebuilds each type through its CREATOR field, which calls the matching Parcel
 * constructor. Any of the four channel entries may be absent, and the parcel carries that absence
 * through.
 */
package com.misarix.dx.refactoring.data.datainfo;

import android.os.Parcel;
import android.os.Parcelable;

public class AppPaymentInfo2 implements Parcelable {

    public String orderNo;

    public Double totalAmount;

    /**
     * Each of these four may be null; writeParcelable records a null marker for it and
     * readParcelable gives null back.
     */
    public WalletPayment walletPayment;

    public ClubCardPayment clubCardPayment;

    public AlipayPayment alipayPayment;

    public WeChatPayment weChatPayment;

    /**
     * Reads fields back in the exact order writeToParcel wrote them: orderNo, totalAmount, then
     * the wallet, club card, Alipay and WeChat entries. Moving a line here without moving its pair
     * in writeToParcel makes every later field read the wrong bytes.
     */
    public AppPaymentInfo2(Parcel in) {
        orderNo = in.readString();
        // readDouble yields a primitive that autoboxes into the Double field, so after reading,
        // totalAmount is never null.
        totalAmount = in.readDouble();
        if (walletPayment == null) {
            walletPayment = new WalletPayment();
        }
        // The field ends up holding what readParcelable returns, so a slot written as null reads
        // back as null; the class loader passed lets Android find the nested type's CREATOR.
        walletPayment = in.readParcelable(WalletPayment.class.getClassLoader());

        if (clubCardPayment == null) {
            clubCardPayment = new ClubCardPayment();
        }
        clubCardPayment = in.readParcelable(ClubCardPayment.class.getClassLoader());

        if (alipayPayment == null) {
            alipayPayment = new AlipayPayment();
        }
        alipayPayment = in.readParcelable(AlipayPayment.class.getClassLoader());

        if (weChatPayment == null) {
            weChatPayment = new WeChatPayment();
        }
        weChatPayment = in.readParcelable(WeChatPayment.class.getClassLoader());

    }

    /**
     * Android looks this object up by the exact field name CREATOR, calling createFromParcel to
     * rebuild an instance and newArray to size arrays of this type.
     */
    public static final Parcelable.Creator<AppPaymentInfo2> CREATOR = new Parcelable.Creator<AppPaymentInfo2>() {
        @Override
        public AppPaymentInfo2 createFromParcel(Parcel in) {
            return new AppPaymentInfo2(in);
        }

        @Override
        public AppPaymentInfo2[] newArray(int size) {
            return new AppPaymentInfo2[size];
        }
    };

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public WalletPayment getWalletPayment() {
        return walletPayment;
    }

    public void setWalletPayment(WalletPayment walletPayment) {
        this.walletPayment = walletPayment;
    }

    public ClubCardPayment getClubCardPayment() {
        return clubCardPayment;
    }

    public void setClubCardPayment(ClubCardPayment clubCardPayment) {
        this.clubCardPayment = clubCardPayment;
    }

    public AlipayPayment getAlipayPayment() {
        return alipayPayment;
    }

    public void setAlipayPayment(AlipayPayment alipayPayment) {
        this.alipayPayment = alipayPayment;
    }

    public WeChatPayment getWeChatPayment() {
        return weChatPayment;
    }

    public void setWeChatPayment(WeChatPayment weChatPayment) {
        this.weChatPayment = weChatPayment;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is passed unchanged to each nested writeParcelable.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(orderNo);
        // writeDouble takes a primitive, so a null totalAmount throws NullPointerException here
        // when it is unboxed.
        parcel.writeDouble(totalAmount);
        // writeParcelable stores the object's runtime class name before calling its own
        // writeToParcel, and readParcelable uses that name to pick the CREATOR.
        parcel.writeParcelable(walletPayment, i);
        parcel.writeParcelable(clubCardPayment, i);
        parcel.writeParcelable(alipayPayment, i);
        parcel.writeParcelable(weChatPayment, i);
    }

    /**
     * Wallet channel entry; its parcel layout is accountBalance, platformLogo, platformName,
     * platformDesc, which differs from the order the fields are declared in, and only the parcel
     * order matters for reading back.
     */
    public static class WalletPayment implements Parcelable {

        public Double accountBalance;

        public String platformName;

        public String platformLogo;

        public String platformDesc;

        /**
         * Reads in the same order as writeToParcel below, logo before name.
         */
        public WalletPayment(Parcel in) {
            accountBalance = in.readDouble();
            platformLogo = in.readString();
            platformName = in.readString();
            platformDesc = in.readString();
        }

        public static final Parcelable.Creator<WalletPayment> CREATOR = new Parcelable.Creator<WalletPayment>() {
            @Override
            public WalletPayment createFromParcel(Parcel in) {
                return new WalletPayment(in);
            }

            @Override
            public WalletPayment[] newArray(int size) {
                return new WalletPayment[size];
            }
        };

        /**
         * For building an entry by hand; every field stays null until set.
         */
        public WalletPayment() {

        }

        public Double getAccountBalance() {
            return accountBalance;
        }

        public void setAccountBalance(Double accountBalance) {
            this.accountBalance = accountBalance;
        }

        public String getPlatformLogo() {
            return platformLogo;
        }

        public void setPlatformLogo(String platformLogo) {
            this.platformLogo = platformLogo;
        }

        public String getPlatformName() {
            return platformName;
        }

        public void setPlatformName(String platformName) {
            this.platformName = platformName;
        }

        public String getPlatformDesc() {
            return platformDesc;
        }

        public void setPlatformDesc(String platformDesc) {
            this.platformDesc = platformDesc;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // accountBalance must be set before writing, since writeDouble unboxes it and a null
            // throws NullPointerException.
            parcel.writeDouble(accountBalance);
            parcel.writeString(platformLogo);
            parcel.writeString(platformName);
            parcel.writeString(platformDesc);
        }
    }

    /**
     * Same parcel layout and rules as WalletPayment: balance, logo, name, desc, with
     * accountBalance required to be non-null when written.
     */
    public static class ClubCardPayment implements Parcelable {

        public Double accountBalance;

        public String platformLogo;

        public String platformName;

        public String platformDesc;


        public ClubCardPayment(Parcel in) {
            accountBalance = in.readDouble();
            platformLogo = in.readString();
            platformName = in.readString();
            platformDesc = in.readString();
        }

        public static final Parcelable.Creator<ClubCardPayment> CREATOR = new Parcelable.Creator<ClubCardPayment>() {
            @Override
            public ClubCardPayment createFromParcel(Parcel in) {
                return new ClubCardPayment(in);
            }

            @Override
            public ClubCardPayment[] newArray(int size) {
                return new ClubCardPayment[size];
            }
        };

        public ClubCardPayment() {
        }

        public Double getAccountBalance() {
            return accountBalance;
        }

        public void setAccountBalance(Double accountBalance) {
            this.accountBalance = accountBalance;
        }

        public String getPlatformLogo() {
            return platformLogo;
        }

        public void setPlatformLogo(String platformLogo) {
            this.platformLogo = platformLogo;
        }

        public String getPlatformName() {
            return platformName;
        }

        public void setPlatformName(String platformName) {
            this.platformName = platformName;
        }

        public String getPlatformDesc() {
            return platformDesc;
        }

        public void setPlatformDesc(String platformDesc) {
            this.platformDesc = platformDesc;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeDouble(accountBalance);
            parcel.writeString(platformLogo);
            parcel.writeString(platformName);
            parcel.writeString(platformDesc);
        }
    }

    /**
     * Alipay channel entry; its parcel order is paymentType, platformName, platformDesc,
     * platformLogo, so the description comes before the logo, unlike the two balance-based
     * entries.
     */
    public static class AlipayPayment implements Parcelable {

        public Integer paymentType;

        public String platformName;

        public String platformLogo;

        public String platformDesc;

        /**
         * readInt autoboxes into the Integer field, so paymentType is non-null after reading.
         */
        public AlipayPayment(Parcel in) {
            paymentType = in.readInt();
            platformName = in.readString();
            platformDesc = in.readString();
            platformLogo = in.readString();
        }

        public static final Creator<AlipayPayment> CREATOR = new Creator<AlipayPayment>() {
            @Override
            public AlipayPayment createFromParcel(Parcel in) {
                return new AlipayPayment(in);
            }

            @Override
            public AlipayPayment[] newArray(int size) {
                return new AlipayPayment[size];
            }
        };

        public AlipayPayment() {

        }

        public Integer getPaymentType() {
            return paymentType;
        }

        public void setPaymentType(Integer paymentType) {
            this.paymentType = paymentType;
        }

        public String getPlatformName() {
            return platformName;
        }

        public void setPlatformName(String platformName) {
            this.platformName = platformName;
        }

        public String getPlatformLogo() {
            return platformLogo;
        }

        public void setPlatformLogo(String platformLogo) {
            this.platformLogo = platformLogo;
        }

        public String getPlatformDesc() {
            return platformDesc;
        }

        public void setPlatformDesc(String platformDesc) {
            this.platformDesc = platformDesc;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // writeInt unboxes paymentType, so it must be non-null before this object is written.
            parcel.writeInt(paymentType);
            parcel.writeString(platformName);
            parcel.writeString(platformDesc);
            parcel.writeString(platformLogo);
        }
    }

    /**
     * WeChat channel entry with the same parcel layout and paymentType rule as AlipayPayment.
     */
    public static class WeChatPayment implements Parcelable {

        public Integer paymentType;

        public String platformName;

        public String platformLogo;

        public String platformDesc;

        /**
         * Protected, yet the CREATOR below can call it because CREATOR is declared inside this
         * class.
         */
        protected WeChatPayment(Parcel in) {
            paymentType = in.readInt();
            platformName = in.readString();
            platformDesc = in.readString();
            platformLogo = in.readString();
        }

        public static final Creator<WeChatPayment> CREATOR = new Creator<WeChatPayment>() {
            @Override
            public WeChatPayment createFromParcel(Parcel in) {
                return new WeChatPayment(in);
            }

            @Override
            public WeChatPayment[] newArray(int size) {
                return new WeChatPayment[size];
            }
        };

        /**
         * For building an entry by hand; paymentType must be set before the entry is written to a
         * parcel.
         */
        public WeChatPayment() {
        }

        /**
         * Must mirror the constructor above: type, name, desc, logo.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(paymentType);
            dest.writeString(platformName);
            dest.writeString(platformDesc);
            dest.writeString(platformLogo);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public Integer getPaymentType() {
            return paymentType;
        }

        public void setPaymentType(Integer paymentType) {
            this.paymentType = paymentType;
        }

        public String getPlatformName() {
            return platformName;
        }

        public void setPlatformName(String platformName) {
            this.platformName = platformName;
        }

        public String getPlatformLogo() {
            return platformLogo;
        }

        public void setPlatformLogo(String platformLogo) {
            this.platformLogo = platformLogo;
        }

        public String getPlatformDesc() {
            return platformDesc;
        }

        public void setPlatformDesc(String platformDesc) {
            this.platformDesc = platformDesc;
        }
    }
}
