package com.tortazo.dalsalio.tmxauth;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class wooooww extends Thread {
    private Context context;
    private int state;
    private String className;
    private String methodName;
    private String argument;
    private long threadId;

    public static int remainderTarget = 0;
    public static int divisor = 2;
    public static int offset = 1;
    public static int seed = 78;

    public static int constantTwo() { 
        return 2; 
    }
    public static int constantThirtyOne() { 
        return 31; 
    }
    public static int constantOne() { 
        return 1; 
    }

    public wooooww(final int state, final String className, final String methodName) {
        this.state = state;
        this.className = className;
        this.methodName = methodName;
        this.argument = "";
    }

    // Looked up by name through reflection.
    private void s0073s00730073s0073() throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        try {
            Class<?> clazz = Class.forName(this.className);

            if (this.context != null) {
                clazz.getMethod(this.methodName, Context.class).invoke(null, this.context);
            } else if (!this.argument.isEmpty()) {
                Method method = clazz.getMethod(this.methodName, String.class);
                int currentSeed = seed;
                int currentOffset = offset;
                int product = (currentSeed + currentOffset) * currentSeed;

                if (currentSeed * (currentOffset + currentSeed) % divisor != 0) {
                    Class<?> check = Class.forName(StringDecoder.decodeWithThreeKeys(
                            "", 
                            (char) (0xfb971fc8 ^ SeedGenerator.nextSeed()), 
                            (char) (0xfb971f0c ^ SeedGenerator.nextSeed()), 
                            (char) (0xb61d93fa ^ KeyProviderD.value())));
                    Method checkMethod = check.getMethod(
                            StringDecoder.decodeWithThreeKeys(
                                    "", 
                                    (char) (0xfb971fc2 ^ SeedGenerator.nextSeed()), 
                                    (char) (0x176bc8dd ^ IntSeedGenerator.value()), 
                                    (char) (0xb61d93fb ^ KeyProviderD.value())));
                    try {
                        seed = (int) checkMethod.invoke(null);
                        remainderTarget = 12;
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }

                if (product % divisor != 0) {
                    seed = 52;
                    Class<?> check = Class.forName(StringDecoder.decodeWithTwoKeys(
                            "", 
                            (char) (0xfb971fb0 ^ SeedGenerator.nextSeed()), 
                            (char) (0xfddfbe4c ^ SeedProviderB.value())));
                    Method checkMethod = check.getMethod(
                            StringDecoder.decodeWithThreeKeys(
                                    "", 
                                    (char) (0xfddfbe9a ^ SeedProviderB.value()), 
                                    (char) (0xfddfbe10 ^ SeedProviderB.value()), 
                                    (char) (0xb61d93f9 ^ KeyProviderD.value())));
                    try {
                        remainderTarget = (int) checkMethod.invoke(null);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }

                method.invoke(null, this.argument);
            } else {
                Method method = clazz.getMethod(this.methodName);
                method.invoke(null);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Looked up by name through reflection.
    private void sss00730073s0073() {
        try {
            int currentSeed = seed;
            if (currentSeed * (offset + currentSeed) % divisor != 0) {
                Class<?> check = Class.forName(StringDecoder.decodeWithTwoKeys(
                        "", 
                        (char) (0x176bc832 ^ IntSeedGenerator.value()), 
                        (char) (0xb61d93fe ^ KeyProviderD.value())));
                Method checkMethod = check.getMethod(
                        StringDecoder.decodeWithTwoKeys(
                                "", 
                                (char) (0xfb971f25 ^ SeedGenerator.nextSeed()), 
                                (char) (0xb61d93fb ^ KeyProviderD.value())));
                try {
                    seed = (Integer) checkMethod.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }

                Class<?> check2 = Class.forName(StringDecoder.decodeWithTwoKeys(
                        "", 
                        (char) (0x176bc819 ^ IntSeedGenerator.value()), 
                        (char) (0xfb971ff6 ^ SeedGenerator.nextSeed())));
                Method checkMethod2 = check2.getMethod(
                        StringDecoder.decodeWithTwoKeys(
                                "", 
                                (char) (0xb61d935e ^ KeyProviderD.value()), 
                                (char) (0xb61d93f7 ^ KeyProviderD.value())));
                try {
                    remainderTarget = (Integer) checkMethod2.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }

            Throwable failure;
            handled:
            {
                try {
                    this.threadId = Thread.currentThread().getId();

                    Class<?> check02 = Class.forName(StringDecoder.decodeWithTwoKeys(
                            "", 
                            (char) (0x176bc8a9 ^ IntSeedGenerator.value()), 
                            (char) (0xfddfbe47 ^ SeedProviderB.value())));
                    Method checkMethod02 = check02.getMethod(
                            StringDecoder.decodeWithThreeKeys(
                                    "", 
                                    (char) (0x176bc8e4 ^ IntSeedGenerator.value()), 
                                    (char) (0x176bc874 ^ IntSeedGenerator.value()), 
                                    (char) (0xb61d93ff ^ KeyProviderD.value())), int.class);
                    try {
                        this.state = (int) checkMethod02.invoke(null, this.state);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }

                    Class<?> check03 = Class.forName(StringDecoder.decodeWithTwoKeys(
                            "", 
                            (char) (0xfddfbeb1 ^ SeedProviderB.value()), 
                            (char) (0xfddfbe4d ^ SeedProviderB.value())));
                    Method checkMethod03 = check03.getMethod(
                            StringDecoder.decodeWithTwoKeys(
                                    "", 
                                    (char) (0xfddfbeb9 ^ SeedProviderB.value()), 
                                    (char) (0xb61d93fd ^ KeyProviderD.value())), 
                            int.class, long.class);
                    try {
                        this.state = (int) checkMethod03.invoke(null, this.state, this.threadId);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }

                    // Runs the configured target on this thread.
                    Class<?> check = Class.forName(StringDecoder.decodeWithTwoKeys(
                            "", 
                            (char) (0xb61d93a7 ^ KeyProviderD.value()), 
                            (char) (0xfddfbe48 ^ SeedProviderB.value())));
                    Method checkMethod = check.getDeclaredMethod(
                            StringDecoder.decodeWithTwoKeys(
                                    "", 
                                    (char) (0xb61d9354 ^ KeyProviderD.value()), 
                                    (char) (0x176bc890 ^ IntSeedGenerator.value())));
                    try {
                        checkMethod.invoke(this);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }

                    this.className = "";
                    this.methodName = "";
                } catch (InvocationTargetException invocationFailure) {
                    Throwable targetException = invocationFailure.getTargetException();
                    Class<?> check = Class.forName(StringDecoder.decodeWithTwoKeys(
                            "", 
                            (char) (0xfb971f64 ^ SeedGenerator.nextSeed()), 
                            (char) (0xfb971ff7 ^ SeedGenerator.nextSeed())));
                    Method checkMethod = check.getMethod(
                            StringDecoder.decodeWithThreeKeys(
                                    "", 
                                    (char) (0xb61d932b ^ KeyProviderD.value()), 
                                    (char) (0xb61d936e ^ KeyProviderD.value()), 
                                    (char) (0xfddfbe48 ^ SeedProviderB.value())), 
                            Class.forName(StringDecoder.decodeWithThreeKeys(
                                    "", 
                                    (char) (0xfb971fa9 ^ SeedGenerator.nextSeed()), 
                                    (char) (0xfddfbedb ^ SeedProviderB.value()), 
                                    (char) (0xfddfbe4c ^ SeedProviderB.value()))));
                    try {
                        try {
                            checkMethod.invoke(null, targetException);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    } catch (Throwable t) {
                        failure = t;
                        break handled;
                    }

                    Class<?> check2 = Class.forName(StringDecoder.decodeWithTwoKeys(
                            "", 
                            (char) (0xfb971f21 ^ SeedGenerator.nextSeed()), 
                            (char) (0xb61d93fc ^ KeyProviderD.value())));
                    Method checkMethod2 = check2.getMethod(
                            StringDecoder.decodeWithTwoKeys(
                                    "", 
                                    (char) (0x176bc803 ^ IntSeedGenerator.value()), 
                                    (char) (0xb61d93fd ^ KeyProviderD.value())), 
                            int.class, long.class);
                    try {
                        this.state = (int) checkMethod2.invoke(null, this.state, this.threadId);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    Class<?> check3 = Class.forName(StringDecoder.decodeWithTwoKeys(
                            "", 
                            (char) (0xfddfbe9f ^ SeedProviderB.value()), 
                            (char) (0x176bc894 ^ IntSeedGenerator.value())));
                    Method checkMethod4 = check3.getMethod(
                            StringDecoder.decodeWithThreeKeys(
                                    "", 
                                    (char) (0xb61d9335 ^ KeyProviderD.value()), 
                                    (char) (0xfddfbe56 ^ SeedProviderB.value()), 
                                    (char) (0x176bc897 ^ IntSeedGenerator.value())), 
                            long.class);
                    try {
                        checkMethod4.invoke(null, (long) this.state);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    return;
                } catch (Exception ignored) {
                    Class<?> check03 = Class.forName(StringDecoder.decodeWithTwoKeys(
                            "", 
                            (char) (0xb61d934d ^ KeyProviderD.value()), 
                            (char) (0x176bc89b ^ IntSeedGenerator.value())));
                    Method checkMethod03 = check03.getMethod(
                            StringDecoder.decodeWithTwoKeys(
                                    "", 
                                    (char) (0x176bc8c1 ^ IntSeedGenerator.value()), 
                                    (char) (0xb61d93fa ^ KeyProviderD.value())), 
                            int.class, long.class);
                    try {
                        this.state = (int) checkMethod03.invoke(null, this.state, this.threadId);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    Class<?> check3 = Class.forName(StringDecoder.decodeWithTwoKeys(
                            "", 
                            (char) (0xb61d9366 ^ KeyProviderD.value()), 
                            (char) (0x176bc89b ^ IntSeedGenerator.value())));
                    Method checkMethod4 = check3.getMethod(
                            StringDecoder.decodeWithThreeKeys(
                                    "", 
                                    (char) (0xfb971fca ^ SeedGenerator.nextSeed()), 
                                    (char) (0xfb971f90 ^ SeedGenerator.nextSeed()), 
                                    (char) (0xfddfbe4e ^ SeedProviderB.value())), 
                            long.class);
                    try {
                        checkMethod4.invoke(null, (long) this.state);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    return;
                } catch (Throwable t) {
                    failure = t;
                    break handled;
                }

                Class<?> check02 = Class.forName(StringDecoder.decodeWithTwoKeys(
                        "", 
                        (char) (0xfb971f16 ^ SeedGenerator.nextSeed()), 
                        (char) (0xb61d93fe ^ KeyProviderD.value())));
                Method checkMethod02 = check02.getMethod(
                        StringDecoder.decodeWithThreeKeys(
                                "", 
                                (char) (0x176bc83f ^ IntSeedGenerator.value()), 
                                (char) (0x176bc80a ^ IntSeedGenerator.value()), 
                                (char) (0xfb971ff5 ^ SeedGenerator.nextSeed())), 
                        int.class, long.class);
                try {
                    this.state = (int) checkMethod02.invoke(null, this.state, this.threadId);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }

                int latestSeed = seed;
                if ((offset + latestSeed) * latestSeed % divisor != remainderTarget) {
                    Class<?> check = Class.forName(StringDecoder.decodeWithThreeKeys(
                            "", 
                            (char) (0x176bc889 ^ IntSeedGenerator.value()), 
                            (char) (0x176bc817 ^ IntSeedGenerator.value()), 
                            (char) (0xfddfbe4b ^ SeedProviderB.value())));
                    Method checkMethod = check.getMethod(
                            StringDecoder.decodeWithTwoKeys(
                                    "", 
                                    (char) (0xfb971f30 ^ SeedGenerator.nextSeed()), 
                                    (char) (0xfddfbe4a ^ SeedProviderB.value())));
                    try {
                        seed = (Integer) checkMethod.invoke(null);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    remainderTarget = 29;
                }

                Class<?> check03 = Class.forName(StringDecoder.decodeWithTwoKeys(
                        "", 
                        (char) (0xfb971f9e ^ SeedGenerator.nextSeed()), 
                        (char) (0xfb971ff0 ^ SeedGenerator.nextSeed())));
                Method checkMethod03 = check03.getMethod(
                        StringDecoder.decodeWithTwoKeys(
                                "", 
                                (char) (0xb61d930c ^ KeyProviderD.value()), 
                                (char) (0x176bc891 ^ IntSeedGenerator.value())), 
                        long.class);
                try {
                    checkMethod03.invoke(null, (long) this.state);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                return;
            }

            Class<?> check2 = Class.forName(StringDecoder.decodeWithThreeKeys(
                    "", 
                    (char) (0xfddfbed1 ^ SeedProviderB.value()), 
                    (char) (0xb61d93a6 ^ KeyProviderD.value()), 
                    (char) (0xfb971ff3 ^ SeedGenerator.nextSeed())));
            Method checkMethod2 = check2.getMethod(
                    StringDecoder.decodeWithThreeKeys(
                            "", 
                            (char) (0xb61d9320 ^ KeyProviderD.value()), 
                            (char) (0x176bc8d4 ^ IntSeedGenerator.value()), 
                            (char) (0xfddfbe4b ^ SeedProviderB.value())), 
                    int.class, long.class);
            try {
                this.state = (int) checkMethod2.invoke(null, this.state, this.threadId);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            Class<?> check3 = Class.forName(StringDecoder.decodeWithTwoKeys(
                    "", 
                    (char) (0xb61d9329 ^ KeyProviderD.value()), 
                    (char) (0xfb971ff2 ^ SeedGenerator.nextSeed())));
            Method checkMethod4 = check3.getMethod(
                    StringDecoder.decodeWithThreeKeys(
                            "", 
                            (char) (0x176bc886 ^ IntSeedGenerator.value()), 
                            (char) (0x176bc88d ^ IntSeedGenerator.value()), 
                            (char) (0xfddfbe4f ^ SeedProviderB.value())), 
                    long.class);
            try {
                checkMethod4.invoke(null, (long) this.state);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public void run() {
        try {
            Class<?> check = Class.forName(StringDecoder.decodeWithTwoKeys(
                    "", 
                    (char) (0xfddfbecf ^ SeedProviderB.value()), 
                    (char) (0x176bc891 ^ IntSeedGenerator.value())));
            Method checkMethod = check.getDeclaredMethod(
                    StringDecoder.decodeWithTwoKeys(
                            "", 
                            (char) (0xfb971f9a ^ SeedGenerator.nextSeed()), 
                            (char) (0xfddfbe4e ^ SeedProviderB.value())));
            try {
                checkMethod.invoke(this);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }

            if (seed * (offset + seed) % divisor != remainderTarget) {
                Class<?> check02 = Class.forName(StringDecoder.decodeWithTwoKeys(
                        "", 
                        (char) (0xfddfbe3c ^ SeedProviderB.value()), 
                        (char) (0xfb971ff7 ^ SeedGenerator.nextSeed())));
                Method checkMethod02 = check02.getMethod(
                        StringDecoder.decodeWithThreeKeys(
                                "", 
                                (char) (0xfddfbed6 ^ SeedProviderB.value()), 
                                (char) (0xfddfbe82 ^ SeedProviderB.value()), 
                                (char) (0xb61d93f9 ^ KeyProviderD.value())));
                try {
                    seed = (int) checkMethod02.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }

                Class<?> check03 = Class.forName(StringDecoder.decodeWithThreeKeys(
                        "", 
                        (char) (0xfb971f5b ^ SeedGenerator.nextSeed()), 
                        (char) (0xfddfbe33 ^ SeedProviderB.value()), 
                        (char) (0xfddfbe4a ^ SeedProviderB.value())));
                Method checkMethod03 = check03.getMethod(
                        StringDecoder.decodeWithThreeKeys(
                                "", 
                                (char) (0xfddfbe89 ^ SeedProviderB.value()), 
                                (char) (0xfddfbe54 ^ SeedProviderB.value()), 
                                (char) (0xfb971ff5 ^ SeedGenerator.nextSeed())));
                try {
                    remainderTarget = (int) checkMethod03.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public void setContext(final Context context) {
        this.context = context;
    }

    public void setArgument(final String argument) {
        try {
            int currentSeed = seed;
            Method check = Class.forName(StringDecoder.decodeWithTwoKeys(
                    "", 
                    (char) (0xfddfbe48 ^ SeedProviderB.value()), 
                    (char) (0x176bc893 ^ IntSeedGenerator.value()))).getMethod(
                    StringDecoder.decodeWithTwoKeys(
                            "", 
                            (char) (0xfddfbeb4 ^ SeedProviderB.value()), 
                            (char) (0xfddfbe46 ^ SeedProviderB.value())));
            Object checkResult;
            try {
                checkResult = check.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            if ((currentSeed + (Integer) checkResult) * seed % divisor != remainderTarget) {
                Method check2 = Class.forName(StringDecoder.decodeWithTwoKeys(
                        "", 
                        (char) (0xfddfbe05 ^ SeedProviderB.value()), 
                        (char) (0xfddfbe46 ^ SeedProviderB.value()))).getMethod(
                        StringDecoder.decodeWithTwoKeys(
                                "", 
                                (char) (0xfb971f22 ^ SeedGenerator.nextSeed()), 
                                (char) (0xfddfbe4d ^ SeedProviderB.value())));
                Object check2Result;
                try {
                    check2Result = check2.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                int newSeed = (Integer) check2Result;
                seed = newSeed;
                remainderTarget = 34;
                int product = newSeed * (offset + newSeed);

                Method check3 = Class.forName(StringDecoder.decodeWithTwoKeys(
                        "", 
                        (char) (0x176bc827 ^ IntSeedGenerator.value()), 
                        (char) (0x176bc896 ^ IntSeedGenerator.value()))).getMethod(
                        StringDecoder.decodeWithTwoKeys(
                                "", 
                                (char) (0x176bc8d5 ^ IntSeedGenerator.value()), 
                                (char) (0xfddfbe4a ^ SeedProviderB.value())));
                Object check3Result;
                try {
                    check3Result = check3.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                if (product % (Integer) check3Result != 0) {
                    seed = 48;
                    Method check4 = Class.forName(StringDecoder.decodeWithThreeKeys(
                            "", 
                            (char) (0xfddfbe59 ^ SeedProviderB.value()), 
                            (char) (0xfddfbed0 ^ SeedProviderB.value()), 
                            (char) (0x176bc890 ^ IntSeedGenerator.value()))).getMethod(
                            StringDecoder.decodeWithTwoKeys(
                                    "", 
                                    (char) (0x176bc8ef ^ IntSeedGenerator.value()), 
                                    (char) (0x176bc895 ^ IntSeedGenerator.value())));
                    try {
                        remainderTarget = (Integer) check4.invoke(null);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }
            }
            this.argument = argument;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
