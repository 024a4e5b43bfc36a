/*
 * Test runner that copies Robolectric's instrumentation configuration field by field through
 * reflection. It rebuilds that configuration as a subclass that also acquires javax.microedition
 * classes, except the khronos ones, into the sandbox loader. The subclass never equals another
 * configuration, so sandboxes are not reused across tests.
 */
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** Robolectric never loads javax.* inside its sandbox; this runner makes it load javax.microedition there. */
public class GameRunner extends RobolectricTestRunner {
	public GameRunner(Class<?> c) throws InitializationError { super(c); }

	@SuppressWarnings("unchecked")
	@Override protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod m) {
		InstrumentationConfiguration c = super.createClassLoaderConfig(m);
		// The names are listed in the constructor's parameter order, since the values are passed
		// to it by position.
		String[] n = {"classNameTranslations", "interceptedMethods", "instrumentedPackages", "instrumentedClasses", "classesToNotAcquire",
				"packagesToNotAcquire", "classesToNotInstrument", "packagesToNotInstrument", "classesToNotInstrumentRegex"};
		Object[] v = new Object[n.length];
		try {
			for (int i = 0; i < n.length; i++) {
				Field f = InstrumentationConfiguration.class.getDeclaredField(n[i]);
				f.setAccessible(true);
				v[i] = f.get(c);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		return new InstrumentationConfiguration((Map<String, String>) v[0], (Collection) v[1], (Collection<String>) v[2],
				(Collection<String>) v[3], (Collection<String>) v[4], (Collection<String>) v[5], (Collection<String>) v[6],
				(Collection<String>) v[7], (String) v[8]) {
			@Override public boolean shouldAcquire(String name) {
				// && binds tighter than ||, so khronos classes are left out of the
				// javax.microedition rule and fall back to the default decision.
				return name.startsWith("javax.microedition.") && !name.startsWith("javax.microedition.khronos.") || super.shouldAcquire(name);
			}

			// a new sandbox for every test: the game's state is static, so each test starts it as a new process would
			@Override public boolean equals(Object o) { return o == this; }

			// An identity hash keeps hashCode consistent with the identity equals.
			@Override public int hashCode() { return System.identityHashCode(this); }
		};
	}
}
