package vp.aspectjlibrary.aspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;
import vp.aspectjlibrary.annotation.SkipLogin;
import vp.aspectjlibrary.util.CheckLoginUtil;

/**
 * The login check the aspect puts in front of annotated methods: a signed-out call is held and
 * the login screen asked for, the held call runs after a successful login, and a @SkipLogin
 * argument or the product-detail bypass lets the call through.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginCheckAspectTest {

    public static class Screen {
        final List<String> calls = new ArrayList<>();

        @CheckIfLoginAndLoginAndBackToContinue(from = "obmeza://cart", care_about_return = {true})
        public Boolean checkout(@SkipLogin Boolean skip) {
            calls.add("checkout " + skip);
            return null;
        }

        @CheckIfLoginAndLoginAndBackToContinue(from = "obmeza://product_detail/")
        public void addToBag(Boolean fromDetail) {
            calls.add("addToBag " + fromDetail);
        }
    }

    /** The join point the weaver would make for a call of method on target with args. */
    private static ProceedingJoinPoint joinPoint(Object target, Method method, Object... args) {
        MethodSignature signature = (MethodSignature) Proxy.newProxyInstance(
                MethodSignature.class.getClassLoader(), new Class<?>[]{MethodSignature.class},
                (proxy, m, a) -> "getMethod".equals(m.getName()) ? method : null);
        return (ProceedingJoinPoint) Proxy.newProxyInstance(
                ProceedingJoinPoint.class.getClassLoader(), new Class<?>[]{ProceedingJoinPoint.class},
                (proxy, m, a) -> {
                    switch (m.getName()) {
                        case "getSignature":
                            return signature;
                        case "getArgs":
                            return args;
                        case "getTarget":
                            return target;
                        case "proceed":
                            try {
                                return method.invoke(target, args);
                            } catch (InvocationTargetException e) {
                                throw e.getCause();
                            }
                        default:
                            return null;
                    }
                });
    }

    @After
    public void signOut() {
        CheckLoginUtil.setIsLogin(false);
        CheckLoginUtil.setGotoLoginListener(null);
        CheckLoginUtil.setRemoteMethodBean(null);
    }

    @Test
    public void signedOutCallWaitsForLogin() throws Throwable {
        Screen screen = new Screen();
        Method checkout = Screen.class.getMethod("checkout", Boolean.class);
        List<String> loginRequests = new ArrayList<>();
        CheckLoginUtil.setGotoLoginListener((code, from) -> loginRequests.add(code + " " + from));
        DoCheckIfLoginBeforeAspect aspect = DoCheckIfLoginBeforeAspect.aspectOf();
        assertSame(aspect, DoCheckIfLoginBeforeAspect.aspectOf());

        // Held: the care_about_return value stands in for the result.
        assertEquals(true, aspect.beforeJoinPoint(joinPoint(screen, checkout, false)));
        assertEquals(0, screen.calls.size());
        assertEquals("1024 obmeza://cart", loginRequests.get(0));

        // A cancelled login drops the held call; a later successful one has nothing to run.
        Activity activity = new Activity();
        CheckLoginUtil.onActivityResult(activity, 1024, Activity.RESULT_CANCELED);
        CheckLoginUtil.setIsLogin(true);
        CheckLoginUtil.onActivityResult(activity, 1024, Activity.RESULT_OK);
        assertEquals(0, screen.calls.size());

        // Held again, then run once the login succeeds.
        CheckLoginUtil.setIsLogin(false);
        aspect.beforeJoinPoint(joinPoint(screen, checkout, false));
        CheckLoginUtil.setIsLogin(true);
        CheckLoginUtil.onActivityResult(activity, 1024, Activity.RESULT_OK);
        assertEquals("[checkout false]", screen.calls.toString());
        assertNull(CheckLoginUtil.getRemoteMethodBean());
    }

    @Test
    public void skipLoginAndProductDetailCallsGoThrough() throws Throwable {
        Screen screen = new Screen();
        CheckLoginUtil.setGotoLoginListener((code, from) -> {
            throw new AssertionError("no login expected");
        });
        DoCheckIfLoginBeforeAspect aspect = DoCheckIfLoginBeforeAspect.aspectOf();

        aspect.beforeJoinPoint(joinPoint(screen, Screen.class.getMethod("checkout", Boolean.class), true));
        aspect.beforeJoinPoint(joinPoint(screen, Screen.class.getMethod("addToBag", Boolean.class), true));
        assertEquals("[checkout true, addToBag true]", screen.calls.toString());
    }
}
