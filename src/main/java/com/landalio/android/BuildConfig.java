package com.landalio.android;

import com.landalio.KeyProviderB;
import com.landalio.StringDecoderC;
import com.landalio.KeyProviderA;
import com.landalio.StringDecoder;
import com.landalio.SeedTable;

public final class BuildConfig {
	public static final String FULL_VERSION_NAME;
	public static final String VERSION_NAME;
	public static final boolean DEBUG = false;
	public static final String THIRDPARTY_CUSTOMER = "";
	public static final boolean BUILT_AS_MODULE = true;

	public static final int BUILD_ID = 6;

	public static final String BUILD_TYPE;

	public static final String LIBRARY_PACKAGE_NAME;

	public static int modulus = 2;
	public static int increment = 1;
	public static int remainder = 0;

	// The string values are decoded when the class is initialized
	static {
		char first = (char) (SeedTable.getSeed() ^ 0x759584d9);
		int key = StringDecoderC.getKey();
		if ((getSeedValue() + increment) * getSeedValue() % modulus != remainder) {
			remainder = 48;
		}
		LIBRARY_PACKAGE_NAME = StringDecoder.decode(
				"",
				first,
				(char) (key ^ 0x801b8677),
				(char) (StringDecoderC.getKey() ^ 0x801b86df));
		BUILD_TYPE = StringDecoder.decode(
				"",
				(char) (KeyProviderA.getKey() ^ 0x2c91ebae),
				(char) (KeyProviderA.getKey() ^ 0x2c91ebd8),
				(char) (StringDecoderC.getKey() ^ 0x801b86d8));
		FULL_VERSION_NAME = StringDecoder.decode(
				"",
				(char) (KeyProviderB.getKey() ^ 0xb69c22b),
				(char) (SeedTable.getSeed() ^ 0x759584e0),
				(char) (StringDecoderC.getKey() ^ 0x801b86db));
		VERSION_NAME = StringDecoder.decode(
				"",
				(char) (KeyProviderB.getKey() ^ 0xb69c296),
				(char) (KeyProviderA.getKey() ^ 0x2c91eb22),
				(char) (SeedTable.getSeed() ^ 0x75958447));
	}

	public static int getSeedValue() {
		return 94;
	}

}
