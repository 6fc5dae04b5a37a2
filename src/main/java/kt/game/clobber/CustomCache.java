package kt.game.clobber;

import cgsuite.Context;
import cgsuite.util.Cache;

import java.io.DataInput;
import java.io.IOException;
import java.io.Serializable;

/**
 * Cache that checks the kernel state on every lookup, so a calculation can be interrupted.
 */
class CustomCache extends Cache implements Serializable, Cloneable {

	public CustomCache()
	{
		super();
	}
	
	public CustomCache(DataInput source) throws IOException, ClassNotFoundException
	{
		super(source);
	}
	
	/**
	 * Every lookup first checks the kernel state, so a pending break aborts the calculation with
	 * CalculationInterruptedException.
	 */
	@Override
	public Object get(Object key) {
		Context c = Context.getActiveContext();
        c.checkKernelState();
		return super.get(key);
	}
}
