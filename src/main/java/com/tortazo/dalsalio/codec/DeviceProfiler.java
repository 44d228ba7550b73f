package com.tortazo.dalsalio.codec;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DeviceProfiler extends Thread {

    private int handle;
    private String targetClassName;
    private String methodName;
    private Context context;
    private String extraArgument;
    private long startThreadId;
    public static int timeoutSeconds = 60;
    public static int baseValue = 1;
    public static int divisor = 2;
    public static int checkValue = 0;


    public static int getFirstFlag() {
        return 1;
    }

    public static int getSecondFlag() {
        return 2;
    }

    public static int getMagicCode() {
        return 56 + 27;
    }

    public DeviceProfiler(int handle, String className, String method) {
        this.handle = handle;
        this.targetClassName = className;
        this.methodName = method;
        this.extraArgument = "";
    }

    /**
     * Invokes the static target method with the context, the extra argument or no argument.
     */
    private void invokeStartupSequence() throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        try {
            Class clazz = Class.forName(targetClassName);
            if (context != null) {
                Method method = clazz.getMethod(methodName, Context.class);
                method.invoke(null, context);
            } else {
                if (!extraArgument.isEmpty()) {
                    Object[] args;
                    Object result;
                    Method method = Class.forName(StringDecoder.decodeTwo("", (char) (RingRandomGenerator.getCachedKey() ^ 0x98c4adc4), (char) (BhsConstantsC.getConstant() ^ 0x97cc9021))).getMethod(StringDecoder.decodeTwo("", (char) (RingRandomGenerator.getCachedKey() ^ 0x98c4adc0), (char) (KeyTableFour.getConstant() ^ 0x92cb8e62)));
                    args = new Object[]{};
                    try {
                        result = method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    int value = (Integer) result + baseValue;
                    method = Class.forName(StringDecoder.decodeThree("", (char) (LongMixer.nextSeed() ^ 0xf421e934), (char) (KeyTableFour.getConstant() ^ 0x92cb8e6f), (char) (LongMixer.nextSeed() ^ 0xf421e907))).getMethod(StringDecoder.decodeTwo("", (char) (BhsConstantsC.getConstant() ^ 0x97cc90f7), (char) (KeyTableFour.getConstant() ^ 0x92cb8e6b)));
                    args = new Object[]{};
                    try {
                        result = method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    value = value * (Integer) result;
                    if (value % divisor != checkValue) {
                        method = Class.forName(StringDecoder.decodeThree("", (char) (KeyTableFour.getConstant() ^ 0x92cb8e35), (char) (LongMixer.nextSeed() ^ 0xf421e9f2), (char) (LongMixer.nextSeed() ^ 0xf421e902))).getMethod(StringDecoder.decodeThree("", (char) (RingRandomGenerator.getCachedKey() ^ 0x98c4ad53), (char) (KeyTableFour.getConstant() ^ 0x92cb8e5f), (char) (KeyTableFour.getConstant() ^ 0x92cb8e61)));
                        args = new Object[]{};
                        try {
                            result = method.invoke(null, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                        int nextTimeout = (Integer) result;
                        timeoutSeconds = nextTimeout;
                        if ((baseValue + nextTimeout) * nextTimeout % divisor != checkValue) {
                            timeoutSeconds = 69;
                            method = Class.forName(StringDecoder.decodeThree("", (char) (LongMixer.nextSeed() ^ 0xf421e9d4), (char) (LongMixer.nextSeed() ^ 0xf421e920), (char) (KeyTableFour.getConstant() ^ 0x92cb8e66))).getMethod(StringDecoder.decodeTwo("", (char) (KeyTableFour.getConstant() ^ 0x92cb8ec4), (char) (BhsConstantsC.getConstant() ^ 0x97cc9029)));
                            args = new Object[]{};
                            try {
                                result = method.invoke(null, args);
                            } catch (InvocationTargetException e) {
                                throw e.getCause();
                            }
                            checkValue = (Integer) result;
                        }
                        method = Class.forName(StringDecoder.decodeTwo("", (char) (RingRandomGenerator.getCachedKey() ^ 0x98c4adf8), (char) (RingRandomGenerator.getCachedKey() ^ 0x98c4adda))).getMethod(StringDecoder.decodeTwo("", (char) (KeyTableFour.getConstant() ^ 0x92cb8e1a), (char) (LongMixer.nextSeed() ^ 0xf421e907)));
                        args = new Object[]{};
                        try {
                            result = method.invoke(null, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                        checkValue = (Integer) result;
                    }
                    method = clazz.getMethod(methodName, String.class);
                    method.invoke(null, extraArgument);
                } else {
                    Method method = clazz.getMethod(methodName);
                    method.invoke(null);
                }
            }
            return;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Sets the string argument passed to the target method when no context is set.
     */
    public void setExtraArgument(String arg) {

        if ((timeoutSeconds + baseValue) * timeoutSeconds % divisor != checkValue) {
            timeoutSeconds = 79 + 18;
            checkValue = 23;
        }
        this.extraArgument = arg;
    }

    /**
     * Sets the context passed to the target method.
     */
    public void setContext(Context ctx) {
        try {
            Object[] args;
            int handle;
            Object result;
            Method method;
            Method method1;
            Object[] args1;
            Method method2;

            method2 = Class.forName(StringDecoder.decodeTwo("", (char) (RingRandomGenerator.getCachedKey() ^ 0x98c4ad65), (char) (RingRandomGenerator.getCachedKey() ^ 0x98c4adde))).getMethod(StringDecoder.decodeTwo("", (char) (LongMixer.nextSeed() ^ 0xf421e9a0), (char) (LongMixer.nextSeed() ^ 0xf421e909)));
            args1 = new Object[]{};
            try {
                handle = (Integer) method2.invoke(null, args1);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            if (timeoutSeconds * (timeoutSeconds + baseValue) % divisor != 0) {
                method1 = Class.forName(StringDecoder.decodeTwo("", (char) (KeyTableFour.getConstant() ^ 0x92cb8e8a), (char) (KeyTableFour.getConstant() ^ 0x92cb8e63))).getMethod(StringDecoder.decodeTwo("", (char) (RingRandomGenerator.getCachedKey() ^ 0x98c4ad8a), (char) (RingRandomGenerator.getCachedKey() ^ 0x98c4addf)));
                args = new Object[]{};
                try {
                    result = method1.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                timeoutSeconds = (Integer) result;
                method = Class.forName(StringDecoder.decodeTwo("", (char) (KeyTableFour.getConstant() ^ 0x92cb8e8e), (char) (BhsConstantsC.getConstant() ^ 0x97cc902f))).getMethod(StringDecoder.decodeTwo("", (char) (KeyTableFour.getConstant() ^ 0x92cb8e89), (char) (LongMixer.nextSeed() ^ 0xf421e904)));
                args = new Object[]{};
                try {
                    result = method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                checkValue = (Integer) result;
            }

            method1 = Class.forName(StringDecoder.decodeThree("", (char) (KeyTableFour.getConstant() ^ 0x92cb8ed2), (char) (KeyTableFour.getConstant() ^ 0x92cb8ec6), (char) (KeyTableFour.getConstant() ^ 0x92cb8e66))).getMethod(StringDecoder.decodeThree("", (char) (KeyTableFour.getConstant() ^ 0x92cb8e6e), (char) (BhsConstantsC.getConstant() ^ 0x97cc90d3), (char) (RingRandomGenerator.getCachedKey() ^ 0x98c4add9)));
            args = new Object[]{};
            try {
                result = method1.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            handle += (Integer) result;
            method = Class.forName(StringDecoder.decodeTwo("", (char) (BhsConstantsC.getConstant() ^ 0x97cc904e), (char) (0xf421e909 ^ LongMixer.nextSeed()))).getMethod(StringDecoder.decodeTwo("", (char) (BhsConstantsC.getConstant() ^ 0x97cc90c4), (char) (LongMixer.nextSeed() ^ 0xf421e900)));
            args = new Object[]{};
            try {
                result = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            if (handle * (Integer) result % divisor != checkValue) {
                Class clazz = Class.forName(StringDecoder.decodeThree("", (char) (RingRandomGenerator.getCachedKey() ^ 0x98c4ad58), (char) (RingRandomGenerator.getCachedKey() ^ 0x98c4ad17), (char) (LongMixer.nextSeed() ^ 0xf421e902)));
                Method method5 = clazz.getMethod(StringDecoder.decodeThree("", (char) (KeyTableFour.getConstant() ^ 0x92cb8e00), (char) (KeyTableFour.getConstant() ^ 0x92cb8ee2), (char) (BhsConstantsC.getConstant() ^ 0x97cc902e)));
                Object[] args2 = new Object[]{};
                try {
                    result = method5.invoke(null, args2);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                checkValue = (Integer) result;
            }
            this.context = ctx;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Thread entry point; invokes a declared method on this instance reflectively.
     */
    @Override
    public void run() {
        try {
            Object[] args;
            Method processData = Class.forName(StringDecoder.decodeTwo("", (char) (BhsConstantsC.getConstant() ^ 0x97cc909e), (char) (LongMixer.nextSeed() ^ 0xf421e905))).getDeclaredMethod(StringDecoder.decodeTwo("", (char) (RingRandomGenerator.getCachedKey() ^ 0x98c4ad4a), (char) (KeyTableFour.getConstant() ^ 0x92cb8e63)));
            args = new Object[]{};
            try {
                processData.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private void collectDeviceData() {
        try {
            Object[] args;
            Object result;
            int startValue;
            boolean invocationFailed = false;
            boolean collectionFailed = false;
            try {
                try {
                    this.startThreadId = Thread.currentThread().getId();
                    startValue = handle;
                    Class<?> startThreadClass = Class.forName(
                            StringDecoder.decodeTwo("",
                                    (char) (BhsConstantsC.getConstant() ^ 0x97cc9097),
                                    (char) (BhsConstantsC.getConstant() ^ 0x97cc902a))
                    );
                    Method startThreadIdMethod = startThreadClass.getMethod(
                            StringDecoder.decodeThree("",
                                    (char) (BhsConstantsC.getConstant() ^ 0x97cc9005),
                                    (char) (LongMixer.nextSeed() ^ 0xf421e9a2),
                                    (char) (RingRandomGenerator.getCachedKey() ^ 0x98c4adda)
                            ),
                            int.class
                    );
                    Object[] startThreadIdArgs = new Object[]{startValue};
                    try {
                        result = startThreadIdMethod.invoke(null, startThreadIdArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getCause();
                    }
                    startValue = (Integer) result;
                    handle = startValue;

                    Class<?> c = Class.forName(
                            StringDecoder.decodeThree("",
                                    (char) (KeyTableFour.getConstant() ^ 0x92cb8e26),
                                    (char) (RingRandomGenerator.getCachedKey() ^ 0x98c4ad42),
                                    (char) (LongMixer.nextSeed() ^ 0xf421e907))
                    );

                    Method setLibraryMethod = c.getMethod(
                            StringDecoder.decodeTwo("",
                                    (char) (RingRandomGenerator.getCachedKey() ^ 0x98c4ad81),
                                    (char) (RingRandomGenerator.getCachedKey() ^ 0x98c4add9)),
                            int.class, long.class
                    );

                    Object[] libArgsInt = new Object[]{startValue, this.startThreadId};
                    try {
                        result = setLibraryMethod.invoke(null, libArgsInt);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    handle = (Integer) result;

                    Method appContext = Class.forName(
                            StringDecoder.decodeTwo("",
                                    (char) (BhsConstantsC.getConstant() ^ 0x97cc9041),
                                    (char) (KeyTableFour.getConstant() ^ 0x92cb8e62))
                    ).getDeclaredMethod(
                            StringDecoder.decodeTwo("",
                                    (char) (LongMixer.nextSeed() ^ 0xf421e985),
                                    (char) (BhsConstantsC.getConstant() ^ 0x97cc902f))
                    );
                    args = new Object[]{};
                    try {
                        appContext.invoke(this, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    targetClassName = "";
                    methodName = "";
                } catch (InvocationTargetException e) {
                    invocationFailed = true;
                    Class<?> exceptionHandler = Class.forName(
                            StringDecoder.decodeThree("",
                                    (char) (RingRandomGenerator.getCachedKey() ^ 0x98c4adc9),
                                    (char) (BhsConstantsC.getConstant() ^ 0x97cc9075),
                                    (char) (LongMixer.nextSeed() ^ 0xf421e905))
                    );
                    Method processException = exceptionHandler.getMethod(
                            StringDecoder.decodeThree("",
                                    (char) (BhsConstantsC.getConstant() ^ 0x97cc90b1),
                                    (char) (KeyTableFour.getConstant() ^ 0x92cb8e31),
                                    (char) (RingRandomGenerator.getCachedKey() ^ 0x98c4add8)
                            ),
                            Class.forName(
                                    StringDecoder.decodeThree("",
                                            (char) (RingRandomGenerator.getCachedKey() ^ 0x98c4ad87),
                                            (char) (LongMixer.nextSeed() ^ 0xf421e990),
                                            (char) (KeyTableFour.getConstant() ^ 0x92cb8e63))
                            )
                    );
                    Object[] exceptionArgs = new Object[]{e.getTargetException()};
                    try {
                        processException.invoke(null, exceptionArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getCause();
                    }
                } catch (Exception e) {
                    collectionFailed = true;
                }
            } catch (Throwable t) {
                startValue = handle;
                Class<?> startThreadClass = Class.forName(
                        StringDecoder.decodeTwo("",
                                (char) (KeyTableFour.getConstant() ^ 0x92cb8ecb),
                                (char) (BhsConstantsC.getConstant() ^ 0x97cc902d))
                );
                Method startThreadIdMethod = startThreadClass.getMethod(
                        StringDecoder.decodeTwo("",
                                (char) (BhsConstantsC.getConstant() ^ 0x97cc9062),
                                (char) (KeyTableFour.getConstant() ^ 0x92cb8e62)
                        ),
                        int.class, long.class
                );
                Object[] startThreadIdArgs = new Object[]{startValue, this.startThreadId};
                try {
                    result = startThreadIdMethod.invoke(null, startThreadIdArgs);
                } catch (InvocationTargetException ite) {
                    throw ite.getCause();
                }
                startValue = (Integer) result;
                handle = startValue;

                Method updateHandle = Class.forName(
                        StringDecoder.decodeTwo("",
                                (char) (BhsConstantsC.getConstant() ^ 0x97cc907d),
                                (char) (KeyTableFour.getConstant() ^ 0x92cb8e62))
                ).getMethod(
                        StringDecoder.decodeThree("",
                                (char) (BhsConstantsC.getConstant() ^ 0x97cc903f),
                                (char) (RingRandomGenerator.getCachedKey() ^ 0x98c4adfd),
                                (char) (LongMixer.nextSeed() ^ 0xf421e907)
                        ),
                        long.class
                );
                Object[] updateHandleArgs = new Object[]{(long) startValue};
                try {
                    updateHandle.invoke(null, updateHandleArgs);
                } catch (InvocationTargetException ite) {
                    throw ite.getCause();
                }
                throw t;
            }

            // Completion sequence; each outcome of the collection above runs its own variant.
            if (invocationFailed) {
                startValue = handle;
                Class<?> startThreadClass = Class.forName(
                        StringDecoder.decodeTwo("",
                                (char) (LongMixer.nextSeed() ^ 0xf421e9a4),
                                (char) (RingRandomGenerator.getCachedKey() ^ 0x98c4add8))
                );
                Method startThreadIdMethod = startThreadClass.getMethod(
                        StringDecoder.decodeTwo("",
                                (char) (BhsConstantsC.getConstant() ^ 0x97cc909b),
                                (char) (BhsConstantsC.getConstant() ^ 0x97cc902e)
                        ),
                        int.class, long.class
                );
                Object[] startThreadIdArgs = new Object[]{startValue, this.startThreadId};
                try {
                    result = startThreadIdMethod.invoke(null, startThreadIdArgs);
                } catch (InvocationTargetException ite) {
                    throw ite.getCause();
                }
                startValue = (Integer) result;
                handle = startValue;

                Method finalizeInit = Class.forName(
                        StringDecoder.decodeTwo("",
                                (char) (KeyTableFour.getConstant() ^ 0x92cb8eb3),
                                (char) (LongMixer.nextSeed() ^ 0xf421e908))
                ).getMethod(
                        StringDecoder.decodeThree("",
                                (char) (KeyTableFour.getConstant() ^ 0x92cb8e00),
                                (char) (LongMixer.nextSeed() ^ 0xf421e9b3),
                                (char) (BhsConstantsC.getConstant() ^ 0x97cc9028)
                        ),
                        long.class
                );
                args = new Object[]{(long) startValue};
                try {
                    finalizeInit.invoke(null, args);
                } catch (InvocationTargetException ite) {
                    throw ite.getCause();
                }
                if ((timeoutSeconds + baseValue) * timeoutSeconds % divisor != checkValue) {
                    Method method = Class.forName(
                            StringDecoder.decodeTwo("",
                                    (char) (RingRandomGenerator.getCachedKey() ^ 0x98c4ad88),
                                    (char) (0x97cc902f ^ BhsConstantsC.getConstant()))
                    ).getMethod(
                            StringDecoder.decodeTwo("",
                                    (char) (KeyTableFour.getConstant() ^ 0x92cb8ec4),
                                    (char) (LongMixer.nextSeed() ^ 0xf421e908))
                    );
                    args = new Object[]{};
                    try {
                        result = method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    timeoutSeconds = (Integer) result;
                    method = Class.forName(
                            StringDecoder.decodeTwo("",
                                    (char) (KeyTableFour.getConstant() ^ 0x92cb8ef3),
                                    (char) (KeyTableFour.getConstant() ^ 0x92cb8e64))
                    ).getMethod(
                            StringDecoder.decodeTwo("",
                                    (char) (RingRandomGenerator.getCachedKey() ^ 0x98c4ad75),
                                    (char) (RingRandomGenerator.getCachedKey() ^ 0x98c4addc))
                    );
                    args = new Object[]{};
                    try {
                        result = method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    checkValue = (Integer) result;
                }
            } else if (collectionFailed) {
                startValue = handle;
                Class<?> startThreadClass = Class.forName(
                        StringDecoder.decodeTwo("",
                                (char) (BhsConstantsC.getConstant() ^ 0x97cc90f8),
                                (char) (BhsConstantsC.getConstant() ^ 0x97cc9020))
                );
                Method startThreadIdMethod = startThreadClass.getMethod(
                        StringDecoder.decodeThree("",
                                (char) (KeyTableFour.getConstant() ^ 0x92cb8e16),
                                (char) (RingRandomGenerator.getCachedKey() ^ 0x98c4ad35),
                                (char) (LongMixer.nextSeed() ^ 0xf421e901)
                        ),
                        int.class, long.class
                );
                Object[] startThreadIdArgs = new Object[]{startValue, this.startThreadId};
                try {
                    result = startThreadIdMethod.invoke(null, startThreadIdArgs);
                } catch (InvocationTargetException ite) {
                    throw ite.getCause();
                }
                startValue = (Integer) result;
                handle = startValue;

                Method finalizeInit = Class.forName(
                        StringDecoder.decodeThree("",
                                (char) (RingRandomGenerator.getCachedKey() ^ 0x98c4ad61),
                                (char) (RingRandomGenerator.getCachedKey() ^ 0x98c4ad10),
                                (char) (BhsConstantsC.getConstant() ^ 0x97cc9029))
                ).getMethod(
                        StringDecoder.decodeThree("",
                                (char) (KeyTableFour.getConstant() ^ 0x92cb8e36),
                                (char) (RingRandomGenerator.getCachedKey() ^ 0x98c4ad6e),
                                (char) (KeyTableFour.getConstant() ^ 0x92cb8e64)
                        ),
                        long.class
                );
                args = new Object[]{(long) startValue};
                try {
                    finalizeInit.invoke(null, args);
                } catch (InvocationTargetException ite) {
                    throw ite.getCause();
                }
            } else {
                startValue = handle;
                long threadIdValue = startThreadId;
                Method collectProfile = Class.forName(
                        StringDecoder.decodeTwo("",
                                (char) (LongMixer.nextSeed() ^ 0xf421e986),
                                (char) (LongMixer.nextSeed() ^ 0xf421e905))
                ).getMethod(
                        StringDecoder.decodeThree("",
                                (char) (BhsConstantsC.getConstant() ^ 0x97cc90b8),
                                (char) (RingRandomGenerator.getCachedKey() ^ 0x98c4addb),
                                (char) (RingRandomGenerator.getCachedKey() ^ 0x98c4addf)
                        ),
                        int.class,
                        long.class
                );
                args = new Object[]{startValue, threadIdValue};
                try {
                    result = collectProfile.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                handle = (Integer) result;
                if ((timeoutSeconds + baseValue) * timeoutSeconds % divisor != checkValue) {
                    Method method2 = Class.forName(
                            StringDecoder.decodeTwo("",
                                    (char) (RingRandomGenerator.getCachedKey() ^ 0x98c4adbf),
                                    (char) (KeyTableFour.getConstant() ^ 0x92cb8e65))
                    ).getMethod(
                            StringDecoder.decodeThree("",
                                    (char) (KeyTableFour.getConstant() ^ 0x92cb8edf),
                                    (char) (RingRandomGenerator.getCachedKey() ^ 0x98c4ad15),
                                    (char) (KeyTableFour.getConstant() ^ 0x92cb8e66))
                    );
                    Object[] args2 = new Object[]{};
                    try {
                        result = method2.invoke(null, args2);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    timeoutSeconds = (Integer) result;
                    checkValue = 51;
                }
                startValue = handle;
                Method method3 = Class.forName(
                        StringDecoder.decodeTwo("",
                                (char) (LongMixer.nextSeed() ^ 0xf421e9b2),
                                (char) (LongMixer.nextSeed() ^ 0xf421e905))
                ).getMethod(
                        StringDecoder.decodeTwo("",
                                (char) (LongMixer.nextSeed() ^ 0xf421e9e1),
                                (char) (RingRandomGenerator.getCachedKey() ^ 0x98c4add4)),
                        long.class
                );
                args = new Object[]{(long) startValue};
                try {
                    method3.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
