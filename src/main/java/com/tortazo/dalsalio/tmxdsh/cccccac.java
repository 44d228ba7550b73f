package com.tortazo.dalsalio.tmxdsh;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class cccccac {
    public static int v007600760076v00760076 = 2;
    public static int v0076v0076v00760076;
    public static int vv00760076v00760076 = 1;
    public static int vvv0076v00760076 = 33;

    // Classes and methods are resolved reflectively from encoded names.
    public static int q00710071q0071(int value, long seed) {
        try {
            int low = (int) (seed & 0xffL) ^ 0x8fc77;
            int current = cccccac.vvv0076v00760076;
            int check = (vv00760076v00760076 + current) * current % v007600760076v00760076;
            Method method = Class.forName(cccaaca.h00680068h0068hh("",
                    (char) (ccccaca.y00790079y007900790079() ^ 0x6550a9d2),
                    (char) (ccccaca.y00790079y007900790079() ^ 0x6550a960)))
                    .getMethod(cccaaca.h0068h00680068hh("",
                    (char) (cacacca.yyy0079y00790079() ^ 0x98c30ef),
                    (char) (ccccaca.y00790079y007900790079() ^ 0x6550a92f),
                    (char) (0x6550a960 ^ ccccaca.y00790079y007900790079())));
            Object[] args = new Object[0];
            Object result;
            try {
                result = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            if (check != ((Integer) result).intValue()) {
                Method secondMethod = Class.forName(cccaaca.h00680068h0068hh("",
                        (char) (cacacca.yyy0079y00790079() ^ 0x98c30af),
                        (char) (caaacca.yy0079y007900790079() ^ 0xbbe29373)))
                        .getMethod(cccaaca.h00680068h0068hh("",
                        (char) (cacacca.yyy0079y00790079() ^ 0x98c3093),
                        (char) (cacacca.yyy0079y00790079() ^ 0x98c300a)));
                Object[] secondArgs = new Object[0];
                Object secondResult;
                try {
                    secondResult = secondMethod.invoke(null, secondArgs);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                cccccac.vvv0076v00760076 = (Integer) secondResult;
                Method thirdMethod = Class.forName(cccaaca.h0068h00680068hh("",
                        (char) (caaacca.yy0079y007900790079() ^ 0xbbe293ff),
                        (char) (caaacca.yy0079y007900790079() ^ 0xbbe29359),
                        (char) (ccaacca.yyyy007900790079() ^ 0x37b93a44)))
                        .getMethod(cccaaca.h0068h00680068hh("",
                        (char) (caaacca.yy0079y007900790079() ^ 0xbbe293c7),
                        (char) (ccccaca.y00790079y007900790079() ^ 0x6550a99e),
                        (char) (caaacca.yy0079y007900790079() ^ 0xbbe29374)));
                Object[] thirdArgs = new Object[0];
                Object thirdResult;
                try {
                    thirdResult = thirdMethod.invoke(null, thirdArgs);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                v0076v0076v00760076 = (Integer) thirdResult;
            }
            int radix;
            int xorBase;
            try {
                radix = (Integer.parseInt(cccaaca.h00680068h0068hh("",
                        (char) (ccaacca.yyyy007900790079() ^ 0x37b93a99),
                        (char) (ccaacca.yyyy007900790079() ^ 0x37b93a45)), 16) & 0xf) + 1;
                xorBase = ccccaca.y00790079y007900790079();
            } catch (Exception e) {
                throw e;
            }
            int parsed;
            Exception failure;
            try {
                parsed = Integer.parseInt(cccaaca.h00680068h0068hh("",
                        (char) (xorBase ^ 0x6550a991),
                        (char) (ccccaca.y00790079y007900790079() ^ 0x6550a969)), radix);
            } catch (Exception caught) {
                failure = caught;
                throw failure;
            }
            int shift = parsed >> 18;
            int square = low * low + low;
            int updated = cccccac.vvv0076v00760076;
            if ((vv00760076v00760076 + updated) * updated % v007600760076v00760076
                    != v0076v0076v00760076) {
                cccccac.vvv0076v00760076 = 83;
                Method refreshMethod = Class.forName(cccaaca.h0068h00680068hh("",
                        (char) (caaacca.yy0079y007900790079() ^ 0xbbe293d1),
                        (char) (cacacca.yyy0079y00790079() ^ 0x98c30bf),
                        (char) (ccccaca.y00790079y007900790079() ^ 0x6550a961)))
                        .getMethod(cccaaca.h00680068h0068hh("",
                        (char) (caaacca.yy0079y007900790079() ^ 0xbbe2933b),
                        (char) (cacacca.yyy0079y00790079() ^ 0x98c300b)));
                Object[] refreshArgs = new Object[0];
                Object refreshResult;
                try {
                    refreshResult = refreshMethod.invoke(null, refreshArgs);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                v0076v0076v00760076 = (Integer) refreshResult;
            }
            int scaled = low << 2;
            int mixed = square + shift * low * scaled + scaled * (low << shift);
            Method finalMethod = Class.forName(cccaaca.h00680068h0068hh("",
                    (char) (ccaacca.yyyy007900790079() ^ 0x37b93a5d), (char) (ccaacca.yyyy007900790079() ^ 0x37b93a4c)))
                    .getMethod(cccaaca.h0068h00680068hh("",
                    (char) (caaacca.yy0079y007900790079() ^ 0xbbe2934a),
                    (char) (ccccaca.y00790079y007900790079() ^ 0x6550a9e5),
                    (char) (0xbbe29373 ^ caaacca.yy0079y007900790079())), int.class);
            Object[] finalArgs = {mixed};
            Object finalResult;
            try {
                try {
                    finalResult = finalMethod.invoke(null, finalArgs);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            } catch (Exception caught) {
                failure = caught;
                throw failure;
            }
            return value ^ ((Integer) finalResult).intValue();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static int q0071q00710071q0071(int value, long seed) {
        try {
            Exception failure;
            failed: {
                int shifted;
                int low;
                int xorBase;
                Exception error;
                checked: {
                    try {
                        shifted = (value ^ 0x1e6af4a) << 7 ^ 0x41;
                        low = (int) (0xffL & seed);
                        xorBase = caaacca.yy0079y007900790079();
                        int current = cccccac.vvv0076v00760076;
                        if ((vv00760076v00760076 + current) * current % v007600760076v00760076
                                == v0076v0076v00760076) {
                            break checked;
                        }
                    } catch (Exception caught) {
                        error = caught;
                        throw error;
                    }
                    Method method = Class.forName(cccaaca.h00680068h0068hh("",
                            (char) (ccaacca.yyyy007900790079() ^ 0x37b93a54),
                            (char) (ccccaca.y00790079y007900790079() ^ 0x6550a966)))
                            .getMethod(cccaaca.h00680068h0068hh("",
                            (char) (cacacca.yyy0079y00790079() ^ 0x98c30c8),
                            (char) (cacacca.yyy0079y00790079() ^ 0x98c3008)));
                    Object[] args = new Object[0];
                    Object result;
                    try {
                        try {
                            result = method.invoke(null, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    } catch (Exception caught) {
                        failure = caught;
                        break failed;
                    }
                    int refreshed = (Integer) result;
                    try {
                        cccccac.vvv0076v00760076 = refreshed;
                    } catch (Exception caught) {
                        failure = caught;
                        break failed;
                    }
                    Method secondMethod = Class.forName(cccaaca.h0068h00680068hh("",
                            (char) (ccaacca.yyyy007900790079() ^ 0x37b93adc),
                            (char) (caaacca.yy0079y007900790079() ^ 0xbbe293a3),
                            (char) (cacacca.yyy0079y00790079() ^ 0x98c300a)))
                            .getMethod(cccaaca.h0068h00680068hh("",
                            (char) (caaacca.yy0079y007900790079() ^ 0xbbe2937e),
                            (char) (caaacca.yy0079y007900790079() ^ 0xbbe29337),
                            (char) (cacacca.yyy0079y00790079() ^ 0x98c300b)));
                    Object[] secondArgs = new Object[0];
                    Object secondResult;
                    try {
                        try {
                            secondResult = secondMethod.invoke(null, secondArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    } catch (Exception caught) {
                        failure = caught;
                        break failed;
                    }
                    int secondRefreshed = (Integer) secondResult;
                    try {
                        v0076v0076v00760076 = secondRefreshed;
                    } catch (Exception caught) {
                        failure = caught;
                        break failed;
                    }
                }
                int mixed;
                int exponent;
                try {
                    mixed = low ^ Integer.parseInt(cccaaca.h0068h00680068hh("",
                            (char) (xorBase ^ 0xbbe29367), (char) (ccaacca.yyyy007900790079() ^ 0x37b93a96),
                            (char) (caaacca.yy0079y007900790079() ^ 0xbbe29370)), 16);
                    exponent = Integer.parseInt(cccaaca.h0068h00680068hh("",
                            (char) (cacacca.yyy0079y00790079() ^ 0x98c3057),
                            (char) (cacacca.yyy0079y00790079() ^ 0x98c30bc),
                            (char) (ccaacca.yyyy007900790079() ^ 0x37b93a46)), 16);
                } catch (Exception caught) {
                    error = caught;
                    throw error;
                }
                Class<?> target = Class.forName(cccaaca.h0068h00680068hh("",
                        (char) (ccccaca.y00790079y007900790079() ^ 0x6550a9ff),
                        (char) (ccccaca.y00790079y007900790079() ^ 0x6550a988),
                        (char) (ccccaca.y00790079y007900790079() ^ 0x6550a961)));
                String name = cccaaca.h00680068h0068hh("", (char) (ccaacca.yyyy007900790079() ^ 0x37b93a30),
                        (char) (ccccaca.y00790079y007900790079() ^ 0x6550a961));
                Class[] parameterTypes = new Class[1];
                Class intType = parameterTypes[0] = int.class;
                Method method = target.getMethod(name, parameterTypes);
                Object[] args = {mixed + ((mixed << exponent - 650) + mixed) * ((mixed << 2) + mixed)};
                Object result;
                try {
                    try {
                        result = method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                } catch (Exception caught) {
                    error = caught;
                    throw error;
                }
                int transformed = (Integer) result;
                int combined;
                byte shift;
                int secondXorBase;
                try {
                    combined = shifted ^ transformed;
                    shift = (byte) (int) (seed & 0xfL);
                    secondXorBase = cacacca.yyy0079y00790079();
                } catch (Exception caught) {
                    failure = caught;
                    break failed;
                }
                int offset;
                try {
                    offset = Integer.parseInt(cccaaca.h00680068h0068hh("",
                            (char) (secondXorBase ^ 0x98c3012),
                            (char) (ccccaca.y00790079y007900790079() ^ 0x6550a965)), 16);
                } catch (Exception caught) {
                    error = caught;
                    throw error;
                }
                Method finalMethod = Class.forName(cccaaca.h0068h00680068hh("",
                        (char) (caaacca.yy0079y007900790079() ^ 0xbbe293d4),
                        (char) (ccaacca.yyyy007900790079() ^ 0x37b93a82),
                        (char) (caaacca.yy0079y007900790079() ^ 0xbbe29375)))
                        .getMethod(cccaaca.h0068h00680068hh("",
                        (char) (caaacca.yy0079y007900790079() ^ 0xbbe293e3),
                        (char) (caaacca.yy0079y007900790079() ^ 0xbbe293a0),
                        (char) (cacacca.yyy0079y00790079() ^ 0x98c300c)), intType);
                Object[] finalArgs = {combined ^ offset + 20 << shift};
                Object finalResult;
                try {
                    try {
                        finalResult = finalMethod.invoke(null, finalArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                } catch (Exception caught) {
                    failure = caught;
                    break failed;
                }
                return (Integer) finalResult;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static int qq0071q0071q0071(int value) {
        try {
            int product;
            int modulus;
            try {
                int current = cccccac.vvv0076v00760076;
                product = (vv00760076v00760076 + current) * current;
                modulus = cccccac.v007600760076v00760076;
            } catch (Exception e) {
                throw e;
            }
            resolved: {
                Exception failure;
                try {
                    if (product % modulus == v0076v0076v00760076) {
                        break resolved;
                    }
                } catch (Exception caught) {
                    failure = caught;
                    throw failure;
                }
                Method method = Class.forName(cccaaca.h0068h00680068hh("",
                        (char) (cacacca.yyy0079y00790079() ^ 0x98c3060),
                        (char) (cacacca.yyy0079y00790079() ^ 0x98c308e),
                        (char) (caaacca.yy0079y007900790079() ^ 0xbbe29370)))
                        .getMethod(cccaaca.h00680068h0068hh("",
                        (char) (ccccaca.y00790079y007900790079() ^ 0x6550a907),
                        (char) (ccccaca.y00790079y007900790079() ^ 0x6550a965)));
                Object[] args = new Object[0];
                Object result;
                try {
                    try {
                        result = method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                } catch (Exception caught) {
                    failure = caught;
                    throw failure;
                }
                int refreshed = (Integer) result;
                try {
                    cccccac.vvv0076v00760076 = refreshed;
                    v0076v0076v00760076 = 10;
                    break resolved;
                } catch (Exception caught) {
                    failure = caught;
                }
                throw failure;
            }
            int shifted = value << 7 ^ 0xf357a541;
            int current = cccccac.vvv0076v00760076;
            if ((vv00760076v00760076 + current) * current % cccccac.v007600760076v00760076
                    != v0076v0076v00760076) {
                cccccac.vvv0076v00760076 = 94;
                v0076v0076v00760076 = 89;
            }
            return shifted;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static int qqq00710071q0071(int value, long seed) throws Throwable {
        int shifted = value ^ 156 << (byte) (int) (seed & 0xfL);
        int current = cccccac.vvv0076v00760076;
        if ((vv00760076v00760076 + current) * current % v007600760076v00760076 != v0076v0076v00760076) {
            cccccac.vvv0076v00760076 = 91;
            v0076v0076v00760076 = 51;
        }
        Method method = Class.forName(cccaaca.h0068h00680068hh("",
                (char) (cacacca.yyy0079y00790079() ^ 0x98c30df), (char) (ccccaca.y00790079y007900790079() ^ 0x6550a948),
                (char) (cacacca.yyy0079y00790079() ^ 0x98c300d)))
                .getMethod(cccaaca.h00680068h0068hh("", (char) (ccaacca.yyyy007900790079() ^ 0x37b93a4e),
                (char) (ccaacca.yyyy007900790079() ^ 0x37b93a42)), int.class);
        Object[] args = {shifted};
        Object result;
        try {
            result = method.invoke(null, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        int mixed = (Integer) result;
        int updated = cccccac.vvv0076v00760076;
        int product = (vv00760076v00760076 + updated) * updated;
        Method secondMethod = Class.forName(cccaaca.h0068h00680068hh("",
                (char) (ccaacca.yyyy007900790079() ^ 0x37b93add), (char) (ccaacca.yyyy007900790079() ^ 0x37b93a95),
                (char) (ccccaca.y00790079y007900790079() ^ 0x6550a965)))
                .getMethod(cccaaca.h00680068h0068hh("",
                (char) (ccaacca.yyyy007900790079() ^ 0x37b93ac3), (char) (ccaacca.yyyy007900790079() ^ 0x37b93a44)));
        Object[] secondArgs = new Object[0];
        Object secondResult;
        try {
            secondResult = secondMethod.invoke(null, secondArgs);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        if (product % ((Integer) secondResult).intValue() != v0076v0076v00760076) {
            Method thirdMethod = Class.forName(cccaaca.h0068h00680068hh("",
                    (char) (ccccaca.y00790079y007900790079() ^ 0x6550a9cc),
                    (char) (ccaacca.yyyy007900790079() ^ 0x37b93afa), (char) (0x98c300d ^ cacacca.yyy0079y00790079())))
                    .getMethod(cccaaca.h00680068h0068hh("",
                    (char) (ccccaca.y00790079y007900790079() ^ 0x6550a98f),
                    (char) (ccaacca.yyyy007900790079() ^ 0x37b93a43)));
            Object[] thirdArgs = new Object[0];
            Object thirdResult;
            try {
                thirdResult = thirdMethod.invoke(null, thirdArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            cccccac.vvv0076v00760076 = (Integer) thirdResult;
            Method fourthMethod = Class.forName(cccaaca.h00680068h0068hh("",
                    (char) (caaacca.yy0079y007900790079() ^ 0xbbe293f3),
                    (char) (caaacca.yy0079y007900790079() ^ 0xbbe29375)))
                    .getMethod(cccaaca.h00680068h0068hh("",
                    (char) (ccccaca.y00790079y007900790079() ^ 0x6550a9ea),
                    (char) (ccccaca.y00790079y007900790079() ^ 0x6550a966)));
            Object[] fourthArgs = new Object[0];
            Object fourthResult;
            try {
                fourthResult = fourthMethod.invoke(null, fourthArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            v0076v0076v00760076 = (Integer) fourthResult;
        }
        return mixed;
    }

    public static int v0076vv007600760076() {
        return 0;
    }

    public static int vv0076v007600760076() {
        return 2;
    }

    public static int vvvv007600760076() {
        return 11;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
