/*
 * Unit tests for small analytics value helpers: memoizing suppliers, a present optional, iterators
 * over indexed and concatenated sources, and MessageInfoFactory's lookup of message info. The
 * helper types at the top give the tests a delegate that counts its calls. They also give two
 * message subclasses: one whose zzl answers operation 3 with a fixed MessageInfo, and one whose
 * zzl always throws.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.android.gms.internal.measurement.zzae;
import com.google.android.gms.internal.measurement.zzat;
import com.google.android.gms.internal.measurement.zzif;
import com.google.android.gms.internal.measurement.zzkc;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class AnalyticsValuesTest {

    /**
     * Returns "v1", "v2" and so on, one higher per call, so a test can tell from the value how
     * many times it was asked.
     */
    static final class CountingSupplier implements zzif<String> {
        int calls;

        @Override
        public String zza() {
            calls++;
            return "v" + calls;
        }
    }

    /**
     * A single shared instance, so assertSame can prove the factory returns exactly what the
     * message produced.
     */
    static final MessageInfo INFO = new MessageInfo() {
    };

    public static final class GoodMessage extends zzkc {
        @Override
        public Object zzl(int operation, Object first, Object second) {
            // Only operation 3 yields the info, so the factory test passing shows that this is the
            // operation the factory asks for.
            return operation == 3 ? INFO : null;
        }
    }

    public static final class BrokenMessage extends zzkc {
        @Override
        public Object zzl(int operation, Object first, Object second) {
            // Every call fails, which lets the factory test check how the exception is wrapped.
            throw new IllegalStateException("broken");
        }
    }

    @Test
    public void suppliersAskTheirDelegateOnce() {
        CountingSupplier delegate = new CountingSupplier();
        MemoizingSupplier memo = new MemoizingSupplier(delegate);
        assertEquals("v1", memo.zza());
        assertEquals("v1", memo.zza());

        // The shared delegate has already been called once, so the safe supplier's own single call
        // returns "v2", and the total stays at 2 after repeated reads.
        SafeMemoizingSupplier safe = new SafeMemoizingSupplier(delegate);
        assertEquals("v2", safe.zza());
        assertEquals("v2", safe.zza());
        assertEquals(2, delegate.calls);
    }

    @Test
    public void presentOptionalComparesByValue() {
        PresentOptional one = new PresentOptional("a");
        assertEquals(one, new PresentOptional("a"));
        assertFalse(one.equals(new PresentOptional("b")));
    }

    @Test
    public void iteratorsWalkTheirSources() {
        List<Object> seen = new ArrayList<>();
        // The zzae is built from the list; the iterator is expected to yield "x" then "y", then
        // throw NoSuchElementException.
        Iterator indexed = new IndexIterator(new zzae(Arrays.asList("x", "y")));
        while (indexed.hasNext()) {
            seen.add(indexed.next());
        }
        assertEquals(Arrays.asList("x", "y"), seen);
        try {
            indexed.next();
            fail();
        } catch (NoSuchElementException expected) {
            // Past the end.
        }

        // The first argument is null. The integers and the string all come out as zzat values, in
        // order, so the text reads "0,1,key,".
        Iterator joined = new ConcatenatedIterator(null, Arrays.asList(0, 1).iterator(), Collections.singletonList("key").iterator());
        StringBuilder text = new StringBuilder();
        while (joined.hasNext()) {
            text.append(((zzat) joined.next()).value).append(',');
        }
        assertEquals("0,1,key,", text.toString());
        assertFalse(new EmptyIterable().iterator().hasNext());
    }

    @Test
    public void messageInfoFactoryServesGeneratedMessagesOnly() {
        MessageInfoFactory factory = MessageInfoFactory.getInstance();
        assertTrue(factory.isSupported(GoodMessage.class));
        assertSame(INFO, factory.messageInfoFor(GoodMessage.class));

        // A type that is not a message subclass is reported unsupported, and asking for its info
        // fails with its class name in the message.
        assertFalse(factory.isSupported(String.class));
        try {
            factory.messageInfoFor(String.class);
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("Unsupported message type: java.lang.String", expected.getMessage());
        }
        try {
            factory.messageInfoFor(BrokenMessage.class);
            fail();
        } catch (RuntimeException expected) {
            // A failure inside zzl is wrapped with a message naming the class, and the original
            // exception is kept as the cause.
            assertEquals("Unable to get message info for " + BrokenMessage.class.getName(), expected.getMessage());
            assertEquals("broken", expected.getCause().getMessage());
        }
    }
}
