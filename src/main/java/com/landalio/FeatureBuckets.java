/*
 * Counts occurrences in two parallel sets of 21 buckets, numbered 0 to 20, and reports which
 * buckets reach a threshold. Callers change the counts by writing into the arrays that
 * getFirstCounts and getSecondCounts return, because those getters hand back the instance's own
 * arrays. splitIndexes then walks the buckets in ascending order and sorts each one into a
 * second-count list, a first-count list or both. It returns the lists as indexes or as labels
 * built by describeIndex. The public static scratch fields are shared by every instance, and the
 * checks that rewrite them leave every returned value unchanged.
 */
package com.landalio;

import org.json.JSONArray;

public class FeatureBuckets {
  /**
   * Each constant's value equals the number in its name; they serve as the case labels in
   * describeIndex and as the entries of indexTable.
   */
  public static final int ZERO = 0;

  public static final int ONE = 1;

  public static final int TWO = 2;

  public static final int SIX = 6;

  public static final int EIGHT = 8;

  public static final int NINETEEN = 19;

  public static final int TEN = 10;

  public static final int FOURTEEN = 14;

  public static final int THREE = 3;

  public static final int SEVENTEEN = 17;

  public static final int EIGHTEEN = 18;

  public static final int ELEVEN = 11;

  public static final int FIFTEEN = 15;

  public static final int NINE = 9;

  public static final int SIXTEEN = 16;

  public static final int TWENTY = 20;

  public static final int FOUR = 4;

  public static final int FIVE = 5;

  public static final int SEVEN = 7;

  public static final int THIRTEEN = 13;

  public static final int TWELVE = 12;

  /**
   * Per-instance counters with one slot per bucket index; the length 21 must cover every value
   * stored in indexTable, or splitIndexes would index past the end.
   */
  private int[] firstCounts = new int[21];

  private int[] secondCounts = new int[21];

  /**
   * Static, so one copy is shared by every instance, and being public any class can rewrite it.
   */
  public static int scratchB = 84;

  public static int scratchA = 1;

  public static int modulus = 2;

  public static int checkValue;

  // Consistency check on the shared counters, run once while the class loads
  static {
    // With the starting values, (1 + 84) * 84 = 7140 and 7140 % 2 = 0, which equals checkValue's
    // default of 0, so the branch is skipped.
    if ((scratchA + scratchB) * scratchB % modulus != checkValue) {
      scratchB = getRange();
      checkValue = getRange();
    }
  }

  /**
   * Holds the bucket indexes 0 through 20 in ascending order, which fixes the order of entries in
   * both lists built by splitIndexes.
   */
  private static final int[] indexTable = new int[]{ZERO, ONE, TWO, THREE, FOUR, FIVE, SIX,
      SEVEN, EIGHT, NINE, TEN, ELEVEN, TWELVE, THIRTEEN, FOURTEEN, FIFTEEN, SIXTEEN, SEVENTEEN, EIGHTEEN, NINETEEN, TWENTY};

  public static int getRange() {
    return 22;
  }

  public static int getOffset() {
    return 0;
  }

  public FeatureBuckets() {
    int i = 0;

    while(i < this.firstCounts.length) {
      this.firstCounts[i] = 0;
      ++i;
    }

    i = 0;

    while(i < this.secondCounts.length) {
      this.secondCounts[i] = 0;
      ++i;
    }

  }

  /**
   * Returns the live array rather than a copy, so a caller's writes change the counts that
   * splitIndexes reads; the check compares against getOffset, which returns 0.
   */
  public int[] getFirstCounts() {
    if ((scratchA + scratchB) * scratchB % modulus != getOffset()) {
      scratchB = getRange();
      scratchA = 1;
    }
    return this.firstCounts;
  }

  /**
   * Like getFirstCounts, hands back the instance's own array; the check before it only assigns the
   * static scratch fields.
   */
  public int[] getSecondCounts() {
    if (scratchB * (scratchA + scratchB) % modulus != 0) {
      scratchB = 47;
      scratchA = 38;
    }
    return this.secondCounts;
  }

  /**
   * Precedence for each bucket: a second count at or above threshold puts it only in fromSecond;
   * failing that, a first count at or above threshold puts it only in fromFirst; failing that, if
   * the two counts together reach threshold it goes into both lists; otherwise it is left out.
   * With threshold 5, a second count of 3 and a first count of 4 each miss, but their sum of 7
   * puts the bucket in both lists.
   */
  public JSONArray splitIndexes(int threshold, boolean asIndexes) {
    JSONArray fromSecond = new JSONArray();
    JSONArray fromFirst = new JSONArray();
    int[] table = indexTable;
    int length = table.length;
    int position = 0;

    while(true) {
      // The loop ends only through the return in the else branch, once every entry of the table
      // has been visited.
      if(position < length) {
        int bucket = table[position];
        // With a threshold of 0 or below and non-negative counts, this branch always matches, so
        // every bucket goes into fromSecond alone.
        if(this.secondCounts[bucket] >= threshold) {
          if(asIndexes) {
            fromSecond.put(bucket);
          } else {
            fromSecond.put(this.describeIndex(bucket));
          }
        } else if(this.firstCounts[bucket] >= threshold) {
          if(asIndexes) {
            fromFirst.put(bucket);
          } else {
            fromFirst.put(this.describeIndex(bucket));
          }
        } else if(this.secondCounts[bucket] + this.firstCounts[bucket] >= threshold) {
          if(asIndexes) {
            fromFirst.put(bucket);
            fromSecond.put(bucket);
          } else {
            fromFirst.put(this.describeIndex(bucket));
            fromSecond.put(this.describeIndex(bucket));
          }
        }
      } else {
        // The outer array always has two elements, the second-count list at index 0 and the
        // first-count list at index 1; either may be empty.
        JSONArray result = new JSONArray();
        result.put(fromSecond);
        result.put(fromFirst);
        return result;
      }

      ++position;
      if (scratchB * (scratchA + scratchB) % modulus != 0) {
        scratchB = getRange();
        scratchA = getRange();
      }
    }
  }

  // Decodes the label belonging to a bucket index
  private String describeIndex(int index) {
    // Each case passes chars to StringDecoder, each formed by XOR with a value from another class;
    // an index outside 0 to 20 falls through to return null, which splitIndexes never reaches
    // because it passes only indexTable entries.
    switch(index) {
      case ZERO:
        return StringDecoder.decodeText("", (char) (0x2c91ebfd ^ KeyProviderA.getKeyA()), (char) (0x801b866f ^ StringDecoderC.getCode()), (char) (0x801b86de ^ StringDecoderC.getCode()));
      case ONE:
        return StringDecoder.decodeText("", (char) (0x75958480 ^ SeedTable.getSeed()), (char) (0x2c91ebe0 ^ KeyProviderA.getKeyA()), (char) (0x75958441 ^ SeedTable.getSeed()));
      case TWO: {
        char first = (char) (0x801b86e4 ^ StringDecoderC.getCode());
        char second = (char) (0xb69c260 ^ KeyProviderB.getKeyB());
        int code = StringDecoderC.getCode();
        // This check only assigns scratchB and checkValue; the label returned below does not
        // depend on its outcome.
        if ((scratchA + scratchB) * scratchB % modulus != checkValue) {
          scratchB = getRange();
          checkValue = 35;
        }
        return StringDecoder.decodeText("", first, second, (char) (0x801b86de ^ code));
      }
      case THREE:
        return StringDecoder.decodeText("", (char) (0x75958493 ^ SeedTable.getSeed()), (char) (0x2c91eb00 ^ KeyProviderA.getKeyA()), (char) (0x2c91eb49 ^ KeyProviderA.getKeyA()));
      case FOUR:
        return StringDecoder.decodeShort("", (char) (0xb69c207 ^ KeyProviderB.getKeyB()), (char) (0xb69c229 ^ KeyProviderB.getKeyB()));
      case FIVE:
        return StringDecoder.decodeText("", (char) (0x759584cb ^ SeedTable.getSeed()), (char) (0xb69c2f4 ^ KeyProviderB.getKeyB()), (char) (0xb69c22e ^ KeyProviderB.getKeyB()));
      case SIX:
        return StringDecoder.decodeShort("", (char) (0x7595846a ^ SeedTable.getSeed()), (char) (0x75958441 ^ SeedTable.getSeed()));
      case SEVEN:
        return StringDecoder.decodeText("", (char) (0x2c91eb33 ^ KeyProviderA.getKeyA()), (char) (0xb69c2c6 ^ KeyProviderB.getKeyB()), (char) (0xb69c22b ^ KeyProviderB.getKeyB()));
      case EIGHT:
        return StringDecoder.decodeShort("", (char) (0x2c91ebc9 ^ KeyProviderA.getKeyA()), (char) (0x2c91eb49 ^ KeyProviderA.getKeyA()));
      case NINE:
        return StringDecoder.decodeShort("", (char) (0x759584f3 ^ SeedTable.getSeed()), (char) (0x75958444 ^ SeedTable.getSeed()));
      case TEN:
        return StringDecoder.decodeText("", (char) (0xb69c208 ^ KeyProviderB.getKeyB()), (char) (0x801b865d ^ StringDecoderC.getCode()), (char) (0x2c91eb4a ^ KeyProviderA.getKeyA()));
      case ELEVEN:
        return StringDecoder.decodeText("", (char) (0x2c91eb01 ^ KeyProviderA.getKeyA()), (char) (0x759584a3 ^ SeedTable.getSeed()), (char) (0x75958446 ^ SeedTable.getSeed()));
      case TWELVE:
        return StringDecoder.decodeText("", (char) (0xb69c239 ^ KeyProviderB.getKeyB()), (char) (0x2c91ebd2 ^ KeyProviderA.getKeyA()), (char) (0x2c91eb49 ^ KeyProviderA.getKeyA()));
      case THIRTEEN:
        return StringDecoder.decodeShort("", (char) (0x2c91eb59 ^ KeyProviderA.getKeyA()), (char) (0xb69c22d ^ KeyProviderB.getKeyB()));
      case FOURTEEN:
        return StringDecoder.decodeShort("", (char) (0x801b867e ^ StringDecoderC.getCode()), (char) (0xb69c22c ^ KeyProviderB.getKeyB()));
      case FIFTEEN:
        return StringDecoder.decodeText("", (char) (0xb69c2cc ^ KeyProviderB.getKeyB()), (char) (0x801b865c ^ StringDecoderC.getCode()), (char) (0x2c91eb4f ^ KeyProviderA.getKeyA()));
      case SIXTEEN:
        return StringDecoder.decodeText("", (char) (0xb69c212 ^ KeyProviderB.getKeyB()), (char) (0x801b8678 ^ StringDecoderC.getCode()), (char) (0x75958440 ^ SeedTable.getSeed()));
      case SEVENTEEN:
        return StringDecoder.decodeText("", (char) (0x801b868e ^ StringDecoderC.getCode()), (char) (0x801b86b1 ^ StringDecoderC.getCode()), (char) (0x2c91eb49 ^ KeyProviderA.getKeyA()));
      case EIGHTEEN:
        return StringDecoder.decodeShort("", (char) (0x75958445 ^ SeedTable.getSeed()), (char) (0x2c91eb4d ^ KeyProviderA.getKeyA()));
      case NINETEEN:
        return StringDecoder.decodeText("", (char) (0x801b8686 ^ StringDecoderC.getCode()), (char) (0xb69c2ae ^ KeyProviderB.getKeyB()), (char) (0x801b86d9 ^ StringDecoderC.getCode()));
      case TWENTY:
        return StringDecoder.decodeText("", (char) (0x759584be ^ SeedTable.getSeed()), (char) (0x759584ee ^ SeedTable.getSeed()), (char) (0x75958441 ^ SeedTable.getSeed()));
    }

    return null;
  }
}
