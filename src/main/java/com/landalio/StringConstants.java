package com.landalio;

public final class StringConstants {

	// Guard values used by the consistency checks in the static initializer
	public static int guardOffset = 1;
	public static final String value01;
	public static final String value02;
	public static final String value03;
	public static final String value04;
	public static final String value05;
	public static final String value06;
	public static final String value07;
	public static final String value08;
	public static final String value09;
	public static final String value10;
	public static int guardValue;
	public static int guardModulus;
	public static final String value11;
	public static final String value12;
	public static int guardExpected;
	public static final String value13;
	public static final String value14;
	public static final String value15;
	public static final String value16;
	public static final String value17;
	public static final String value18;
	public static final String value19;
	public static final String value20;
	public static final String value21;
	public static final String value22;
	public static final String value23;
	public static final String value24;
	public static final String value25;
	public static final String value26;
	public static final String value27;
	public static final String value28;
	public static final String value29;
	public static final String value30;
	public static final String value31;
	public static final String value32;
	public static final String value33;
	public static final String value34;
	public static final String value35;

	// All string values are decoded when the class is loaded
	static {
		guardValue = 91;
		guardModulus = 2;
		value01 = StringDecoder.decodeFour("J", (char) (PrimaryKeyMask.get() ^ 0x801b86b6),
				(char) (SecondaryKeyMask.get() ^ 0x2c91eb42), (char) (PrimaryKeyMask.get() ^ 0x801b86d8));
		value02 = StringDecoder.decodeThree("\t", (char) (TertiaryKeyMask.get() ^ 0x759584e4),
				(char) (QuaternaryKeyMask.get() ^ 0xb69c22a));
		value03 = StringDecoder.decodeThree("4", (char) (QuaternaryKeyMask.get() ^ 0xb69c2bf),
				(char) (TertiaryKeyMask.get() ^ 0x75958443));
		value04 = StringDecoder.decodeFour("=", (char) (TertiaryKeyMask.get() ^ 0x759584e0),
				(char) (TertiaryKeyMask.get() ^ 0x759584ef), (char) (PrimaryKeyMask.get() ^ 0x801b86d9));
		value05 = StringDecoder.decodeFour("\u001d", (char) (PrimaryKeyMask.get() ^ 0x801b86c1),
				(char) (TertiaryKeyMask.get() ^ 0x7595841c), (char) (PrimaryKeyMask.get() ^ 0x801b86db));
		value06 = StringDecoder.decodeThree("\b", (char) (SecondaryKeyMask.get() ^ 0x2c91eb5e),
				(char) (QuaternaryKeyMask.get() ^ 0xb69c224));
		value07 = StringDecoder.decodeFour("\u001e", (char) (TertiaryKeyMask.get() ^ 0x759584e8),
				(char) (QuaternaryKeyMask.get() ^ 0xb69c256), (char) (SecondaryKeyMask.get() ^ 0x2c91eb4d));
		value08 = StringDecoder.decodeFour("'", (char) (PrimaryKeyMask.get() ^ 0x801b8654),
				(char) (TertiaryKeyMask.get() ^ 0x759584f6), (char) (TertiaryKeyMask.get() ^ 0x75958442));
		value09 = StringDecoder.decodeFour("c", (char) (PrimaryKeyMask.get() ^ 0x801b86d0),
				(char) (PrimaryKeyMask.get() ^ 0x801b86c5), (char) (QuaternaryKeyMask.get() ^ 0xb69c22f));
		value10 = StringDecoder.decodeFour("z", (char) (TertiaryKeyMask.get() ^ 0x75958451),
				(char) (TertiaryKeyMask.get() ^ 0x7595842e), (char) (QuaternaryKeyMask.get() ^ 0xb69c22c));
		int tertiaryMask = TertiaryKeyMask.get();
		int guard = guardValue;
		if (guard * (guardIncrement() + guard) % guardModulus != 0) {
			guardValue = guardReset();
			guardModulus = guardReset();
		}
		value11 = StringDecoder.decodeThree("\u0002", (char) (tertiaryMask ^ 0x759584d4),
				(char) (TertiaryKeyMask.get() ^ 0x75958440));
		value12 = StringDecoder.decodeThree("Y", (char) (PrimaryKeyMask.get() ^ 0x801b8608),
				(char) (QuaternaryKeyMask.get() ^ 0xb69c229));
		int secondaryMask = SecondaryKeyMask.get();
		guard = guardValue;
		if ((guardOffset + guard) * guard % guardModulus != guardExpected) {
			guardValue = guardReset();
			guardExpected = guardReset();
		}
		value13 = StringDecoder.decodeFour("+", (char) (secondaryMask ^ 0x2c91ebda),
				(char) (TertiaryKeyMask.get() ^ 0x75958422), (char) (SecondaryKeyMask.get() ^ 0x2c91eb4e));
		value14 = StringDecoder.decodeFour("y", (char) (QuaternaryKeyMask.get() ^ 0xb69c24a),
				(char) (SecondaryKeyMask.get() ^ 0x2c91eb93), (char) (TertiaryKeyMask.get() ^ 0x75958445));
		value15 = StringDecoder.decodeThree("6", (char) (TertiaryKeyMask.get() ^ 0x7595842e),
				(char) (SecondaryKeyMask.get() ^ 0x2c91eb45));
		value16 = StringDecoder.decodeThree("v", (char) (QuaternaryKeyMask.get() ^ 0xb69c278),
				(char) (SecondaryKeyMask.get() ^ 0x2c91eb44));
		value17 = StringDecoder.decodeFour("I", (char) (SecondaryKeyMask.get() ^ 0x2c91eb7c),
				(char) (TertiaryKeyMask.get() ^ 0x75958436), (char) (QuaternaryKeyMask.get() ^ 0xb69c228));
		value18 = StringDecoder.decodeFour("H", (char) (TertiaryKeyMask.get() ^ 0x75958490),
				(char) (QuaternaryKeyMask.get() ^ 0xb69c27b), (char) (QuaternaryKeyMask.get() ^ 0xb69c22b));
		value19 = StringDecoder.decodeThree("T", (char) (SecondaryKeyMask.get() ^ 0x2c91eb29),
				(char) (TertiaryKeyMask.get() ^ 0x75958444));
		value20 = StringDecoder.decodeFour("f", (char) (PrimaryKeyMask.get() ^ 0x801b8658),
				(char) (QuaternaryKeyMask.get() ^ 0xb69c202), (char) (TertiaryKeyMask.get() ^ 0x75958441));
		value21 = StringDecoder.decodeThree("U", (char) (QuaternaryKeyMask.get() ^ 0xb69c23c),
				(char) (SecondaryKeyMask.get() ^ 0x2c91eb4c));
		value22 = StringDecoder.decodeThree("z", (char) (PrimaryKeyMask.get() ^ 0x801b8627),
				(char) (PrimaryKeyMask.get() ^ 0x801b86d9));
		value23 = StringDecoder.decodeFour("k", (char) (PrimaryKeyMask.get() ^ 0x801b86d2),
				(char) (TertiaryKeyMask.get() ^ 0x759584bd), (char) (SecondaryKeyMask.get() ^ 0x2c91eb4d));
		value24 = StringDecoder.decodeThree("Y", (char) (QuaternaryKeyMask.get() ^ 0xb69c2db),
				(char) (SecondaryKeyMask.get() ^ 0x2c91eb44));
		value25 = StringDecoder.decodeFour("P", (char) (SecondaryKeyMask.get() ^ 0x2c91eb3a),
				(char) (TertiaryKeyMask.get() ^ 0x7595843a), (char) (PrimaryKeyMask.get() ^ 0x801b86dd));
		value26 = StringDecoder.decodeFour("\u0013", (char) (QuaternaryKeyMask.get() ^ 0xb69c2cc),
				(char) (QuaternaryKeyMask.get() ^ 0xb69c28f), (char) (PrimaryKeyMask.get() ^ 0x801b86da));
		value27 = StringDecoder.decodeFour("V", (char) (QuaternaryKeyMask.get() ^ 0xb69c2bb),
				(char) (QuaternaryKeyMask.get() ^ 0xb69c2e6), (char) (TertiaryKeyMask.get() ^ 0x75958440));
		value28 = StringDecoder.decodeThree("\u0004", (char) (SecondaryKeyMask.get() ^ 0x2c91eb7a),
				(char) (SecondaryKeyMask.get() ^ 0x2c91eb49));
		value29 = StringDecoder.decodeFour("\t", (char) (PrimaryKeyMask.get() ^ 0x801b8665),
				(char) (TertiaryKeyMask.get() ^ 0x75958488), (char) (QuaternaryKeyMask.get() ^ 0xb69c229));
		value30 = StringDecoder.decodeThree("(", (char) (TertiaryKeyMask.get() ^ 0x75958476),
				(char) (PrimaryKeyMask.get() ^ 0x801b86d9));
		value31 = StringDecoder.decodeFour("M", (char) (SecondaryKeyMask.get() ^ 0x2c91eb2b),
				(char) (QuaternaryKeyMask.get() ^ 0xb69c266), (char) (PrimaryKeyMask.get() ^ 0x801b86dc));
		value32 = StringDecoder.decodeThree("0", (char) (PrimaryKeyMask.get() ^ 0x801b8648),
				(char) (PrimaryKeyMask.get() ^ 0x801b86d8));
		value33 = StringDecoder.decodeThree("?", (char) (PrimaryKeyMask.get() ^ 0x801b867f),
				(char) (PrimaryKeyMask.get() ^ 0x801b86dc));
		value34 = StringDecoder.decodeThree("I", (char) (QuaternaryKeyMask.get() ^ 0xb69c252),
				(char) (PrimaryKeyMask.get() ^ 0x801b86d0));
		value35 = StringDecoder.decodeFour("Z", (char) (SecondaryKeyMask.get() ^ 0x2c91ebd9),
				(char) (TertiaryKeyMask.get() ^ 0x75958411), (char) (PrimaryKeyMask.get() ^ 0x801b86dd));
	}

	public static int guardIncrement() {
		return 1;
	}

	public static int guardReset() {
		return 11;
	}

	private StringConstants() {
	}

}
