/*
 * Parcelable holder of alpha animation settings: a name, start and end alpha, a loop flag and a
 * duration. writeToParcel and the Parcel constructor must handle the same five fields in the same
 * order. CREATOR sends the untyped createFromParcel and newArray calls to its typed helpers. copy
 * makes a field-by-field duplicate.
 */
package com.peldevia.launcher3d.plugin.widget;

import android.os.Parcel;
import android.os.Parcelable;

public class Animation implements Parcelable {

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		public Animation fromParcel(Parcel parcel) {
			return new Animation(parcel);
		}

		public Animation[] newTypedArray(int n) {
			return new Animation[n];
		}

		@Override
		public Object createFromParcel(Parcel source) {
			return this.fromParcel(source);
		}

		@Override
		public Object[] newArray(int size) {
			return this.newTypedArray(size);
		}

	};

	public String name;
	public float startAlpha;
	public float endAlpha;
	public boolean looping = false;
	public float duration = 0.0f;

	public Animation() {
	}

	Animation(Parcel parcel) {
		this.name = parcel.readString();
		this.startAlpha = parcel.readFloat();
		this.endAlpha = parcel.readFloat();
		// The boolean travels as a byte, and only the value 1 reads back as true.
		this.looping = parcel.readByte() == 1 ? true : false;
		this.duration = parcel.readFloat();
		return;
	}

	/**
	 * The name String reference is shared with the source, and a null argument throws
	 * NullPointerException.
	 */
	public static Animation copy(Animation animation) {
		Animation newAni = new Animation();
		newAni.name = animation.name;
		newAni.startAlpha = animation.startAlpha;
		newAni.endAlpha = animation.endAlpha;
		newAni.looping = animation.looping;
		newAni.duration = animation.duration;
		return newAni;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int n) {
		parcel.writeString(this.name);
		parcel.writeFloat(this.startAlpha);
		parcel.writeFloat(this.endAlpha);
		parcel.writeByte((byte) (this.looping ? 1 : 0));
		parcel.writeFloat(this.duration);
	}

}
