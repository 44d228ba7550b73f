package com.landalio;

import java.util.HashMap;

public class StringStore {

    public static int seedA = 1;
    public static int seedB = 88;
    public static int modulus = 2;

    public static int seedC() {
		return 27;
	}
    public static int unitValue() {
		return 1;
	}
	public static int zeroValue() {
		return 0;
	}

    private final HashMap<String, String> entries = new HashMap<>();

    public void storeEntry(String key, String value) {
        try {
            // Opaque seed bookkeeping; does not affect the stored entry
            if (((seedB * (unitValue() + seedB)) % modulus) != 0) {
                seedB = seedC();
                seedA = seedC();
                if (seedB * (seedA + seedB) % modulus != 0) {
                    seedB = seedC();
                    seedA = 33;
                }
            }
            entries.put(key, value);
        }catch (Exception ex){
            throw ex;
        }
    }

    public HashMap<String, String> getEntries() {
        int x = seedC() + seedA;
        if (seedB * (seedA + seedB) % modulus != 0) {
            seedB = seedC();
            seedA = 14;
        }
        if (x * seedC() % modulus != zeroValue()){
            seedA = 62;
        }
        return entries;
    }
}
