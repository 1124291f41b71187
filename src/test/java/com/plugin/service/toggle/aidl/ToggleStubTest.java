/*
 * Checks that each of the 31 ToggleInterface methods, when called on a ToggleProxy, reaches the
 * same-coded method of a ToggleStub subclass. Toggles records each call's code and returns a value
 * derived from it. Reflection finds the interface method for each code by trying the three name
 * prefixes. The test then checks the recorded code, the returned value and the total count of
 * calls.
 */
package com.plugin.service.toggle.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each call made through a proxy reaches the stub's method of the same code. */
@RunWith(RobolectricTestRunner.class)
public class ToggleStubTest {

    /**
     * Each override calls hit with its own code, so the last entry in calls names the method that
     * was reached.
     */
    static class Toggles extends ToggleStub {
        final ArrayList<Integer> calls = new ArrayList<Integer>();

        /**
         * Records the code and returns code × 10; for example, code 12 returns 120.
         */
        int hit(int code) {
            calls.add(code);
            return code * 10;
        }

        public void action1() { hit(1); }
        public void action2() { hit(2); }
        public void action3() { hit(3); }
        public void action4() { hit(4); }
        public void action5() { hit(5); }
        public void action6() { hit(6); }
        public void action7() { hit(7); }
        public void action8() { hit(8); }
        public void action9() { hit(9); }
        public void action10() { hit(10); }
        public void action11() { hit(11); }
        public int value12() { return hit(12); }
        public int value13() { return hit(13); }
        public int value14() { return hit(14); }
        public int value15() { return hit(15); }
        public int value16() { return hit(16); }
        public int value17() { return hit(17); }
        public void action18() { hit(18); }
        public void action19() { hit(19); }
        public void action20() { hit(20); }
        public void action21() { hit(21); }
        public void action22() { hit(22); }
        public void action23() { hit(23); }
        public void action24() { hit(24); }
        public void action25() { hit(25); }
        public void action26() { hit(26); }
        public void action27() { hit(27); }
        public void action28() { hit(28); }
        public int value29() { return hit(29); }
        /**
         * hit(30) returns 300, so the name is "name300".
         */
        public String name30() { return "name" + hit(30); }
        public int value31() { return hit(31); }
    }

    @Test
    public void eachProxyCallReachesItsStubMethod() throws Exception {
        Toggles stub = new Toggles();
        // asInterface on a local stub hands back the stub itself, not a proxy.
        assertSame(stub, ToggleStub.asInterface(stub));
        // The proxy wraps the stub, so calls made on it go through the proxy rather than straight
        // to the stub.
        ToggleInterface proxy = new ToggleProxy(stub);
        assertNotSame(stub, proxy);
        for (int code = 1; code <= 31; code++) {
            Method m = null;
            // Each prefix is tried in turn, and a later match would replace an earlier one; if no
            // prefix matches, m stays null and the invoke below throws.
            for (String name : new String[] {"action", "value", "name"}) {
                try {
                    m = ToggleInterface.class.getMethod(name + code);
                } catch (NoSuchMethodException e) {
                    // another prefix
                }
            }
            Object result = m.invoke(proxy);
            // The method's name is the failure message, so a failing code is easy to find.
            assertEquals(m.getName(), Integer.valueOf(code), stub.calls.get(stub.calls.size() - 1));
            // int methods must return code × 10 and the String method "name300"; void methods
            // return null, which is not checked.
            if (m.getReturnType() == int.class) {
                assertEquals(code * 10, result);
            } else if (m.getReturnType() == String.class) {
                assertEquals("name300", result);
            }
        }
        // Exactly 31 records means each proxy call reached exactly one stub method.
        assertEquals(31, stub.calls.size());
    }
}
