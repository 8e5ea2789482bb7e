package ru.ZalteVio.JCP.Digest;

/**
 * Checksum over int arrays using two running words that update each other. Incremental update
 * calls give the same value as one checkMem32 call over the joined data.
 */
public class CheckMemory {

  private final static int FEEDBACK_POLY = 0xB2AD9625;
  private final static int INIT_D = 0x3275AED6;
  private final static int INIT_E = 0xEEEEEEEC;

  private int stateA = INIT_D;
  private int stateB = INIT_E;
  private int count = 0;

  /** Сдвиг обратной связи. */
  private static int feedbackShift(int i) {

    // The unsigned shift keeps the sign bit out. A set low bit folds FEEDBACK_POLY back in.
    int shifted = i >>> 1;

    if((i & 1) != 0)
      shifted ^= FEEDBACK_POLY;

    return shifted;

  }

  /** Проверка 
   * @param s массив данных
   * @param i смещение в массиве
   * @param j размер данных
   * @return контрольная сумма данных.
   */
  public static int checkMem32(int[] s, int i, int j) {

    int checkSum = 0;

    if(j != 0) {

      int a = INIT_D;
      int b = INIT_E;

      // Elements are taken in pairs, the first into a and the second into b. For j = 3, s[i] and
      // s[i+1] form one pair, and s[i+2] then updates a alone.
      for(int counter = 0; counter < (j >> 1); counter++) {
        a = feedbackShift(a) ^ b ^ s[i++];
        b = feedbackShift(b) ^ a ^ s[i++];
      }

      if((j & 1) != 0)
        a = feedbackShift(a) ^ b ^ s[i];

      // The int addition wraps on overflow. The result 0 is also what empty input returns.
      checkSum = a + b;
    }

    return (checkSum);

  } // checkMem32

  /**
   * Верификация.
   * @param s массив данных
   * @param i смещение в массиве
   * @param j размер данных
   * @param x ожидаемая контрольная сумма
   * @return true если данные не искажены
   */ 
  public static boolean verifyMem32(int[] s,
                                           int i,
                                           int j,
                                           int x) {

    boolean valid = false;

    // For j = 0 the result is always false, even when x is 0.
    if(j != 0) {

      int a = INIT_D;
      int b = INIT_E;
      int counter = 0;

      for(counter = 0; counter < (j >> 1); counter++) {

        a = feedbackShift(a) ^ b ^ s[i++];
        b = feedbackShift(b) ^ a ^ s[i++];

      } // for

      if((j & 1) != 0)
        a = feedbackShift(a) ^ b ^ s[i];
  
      if(x == (a + b))   
        valid = true;
  
    } // if

    return (valid);

  } // verify

  public int get() {

    // Matches checkMem32, which returns 0 for zero elements.
    return count == 0 ? 0 : stateA + stateB;
  
  } // get

  /** Сброс контрольной суммы. */
  public void reset() {

    stateA = INIT_D;
    stateB = INIT_E;
    count = 0;

  } // reset
 
  /** Добавить данные к контрольной сумме.
   * @param i массив данных
   * @param j смещение в массиве
   * @param k число элементов.
   */
  public void update(int[] i, int j, int k) {

    // An odd count means the last element went into stateA and its pair is still open. This
    // element goes into stateB, so update(a,0,3) followed by update(b,0,1) equals one pass over
    // all four elements.
    if((count & 1) != 0 && k != 0) {
    
      stateB = feedbackShift(stateB) ^ stateA ^ i[j];
      count++;
      k--;
      j++;

    } // if

    for(int counter = 0; counter < (k >> 1); counter++) {
    
      stateA = feedbackShift(stateA) ^ stateB ^ i[j];
      stateB = feedbackShift(stateB) ^ stateA ^ i[j + 1];
      count += 2;
      j += 2;

    } // for

    if((k & 1) != 0) {

      stateA = feedbackShift(stateA) ^ stateB ^ i[j];
      count++;
    
    } // if

  } // update
  
}
