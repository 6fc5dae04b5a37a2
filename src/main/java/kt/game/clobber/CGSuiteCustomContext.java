package kt.game.clobber;

import cgsuite.CanonicalGame;
import cgsuite.Context;
import cgsuite.util.Cache;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URL;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Custom context for CGSuite.
 * 
 * As default, creates {@link CustomCache} as primary cache.
 * Also adds the ability to interrupt the calculation by an exception.
 * 
 */
class CGSuiteCustomContext extends Context.DefaultContext {

	protected CustomCache customPrimaryCache;
	
	/**
	 * Used like a parabolic antenna to "catch" the {@link Context} in an degenerated way.
	 * Will be "filled" when calling {@link #getActiveContext()} and used in 
	 * subsequent calls.
	 */
	static CGSuiteCustomContext activeContext = null;
	
	/**
	 * Brutal spy variable, only used for interrupting the calculation.
	 */
	volatile boolean breakRequested = false;
	
	protected CGSuiteCustomContext()
	{
		super();
		this.customPrimaryCache = new CustomCache();
	}
	
	/**
	 * Creates one shared instance on the first call and returns that same instance afterwards.
	 */
	public static Context getActiveContext()
	{
		if(activeContext==null)
			activeContext = new CGSuiteCustomContext();
		return activeContext;
	}
	
	/**
	 * The flag is cleared before throwing, so one request interrupts only the calculation in
	 * progress.
	 */
	public void checkKernelState() {
		if(breakRequested)
		{
			breakRequested = false;
			throw new CalculationInterruptedException();
		}
	}
	
	/**
	 * Requests the {@link #checkKernelState()} method to throw a {@link CalculationInterruptedException}.
	 */
	public void requestBreak()
	{
		// Set from another thread; the flag is volatile so the calculating thread sees the change.
		this.breakRequested = true;
	}
	
    public Cache getPrimaryCache() {
        return customPrimaryCache;
    }
    
    /**
     * Reads the cache first and the game database second, the same order writeCacheToStream writes
     * them; the input must be gzip-compressed.
     */
    public void readCacheFromStream(InputStream is) throws IOException, ClassNotFoundException
    {
        try
        {
            GZIPInputStream inp = new GZIPInputStream(is);
            DataInputStream dis = new DataInputStream(inp);

            this.customPrimaryCache = new CustomCache(dis);
        
            CanonicalGame.restoreGameDatabase(dis);
        
            // Closing also closes the wrapped input stream.
            dis.close();
        }
        finally
        {
            // Closes the input stream when reading fails, too.
            is.close();
        }
    }
    
    public void writeCacheToStream(OutputStream os) throws IOException
    {
        GZIPOutputStream outp = new GZIPOutputStream(os);
        DataOutputStream dos = new DataOutputStream(outp);
        this.customPrimaryCache.writeCache(dos);
        CanonicalGame.writeGameDatabase(dos);
        // Closing finishes the gzip data; without it the written output is incomplete.
        dos.close();
    }

    /**
     * Loads cache by the given URI.
     * 
     * @param cacheURI URI pointing to cache (database) to be loaded.
     * 
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws ClassNotFoundException
     */
    public void loadCacheFromURI(URI cacheURI) throws FileNotFoundException, IOException, ClassNotFoundException
    {
        // Load cache
       	if(cacheURI.getScheme()==null || "file".equals(cacheURI.getScheme()))
    	{
    		// Uses the raw path, so "file:clobber.cache" resolves to clobber.cache relative to the
    		// working directory. Config.initialize must have run, since Config.log reads the
    		// shared config.
    		File cf = new File(cacheURI.getRawSchemeSpecificPart());
    		Config.log(2,"Loading cache from file: "+cf.getAbsolutePath());
    		// A missing file is only logged, and the existing cache stays in place.
    		if(cf.exists())
    		{
        		readCacheFromStream(new FileInputStream(cf));
    		}
    		else
    			Config.log(2,"Failed to load cache from file");
    	}
    	else if("http".equals(cacheURI.getScheme()))
    	{
    		// Only http is fetched; any other scheme is logged and leaves the cache unchanged.
    		Config.log(2,"Loading cache by HTTP: "+cacheURI);
    		URL url = cacheURI.toURL();
    		InputStream httpStream = url.openStream();
    		readCacheFromStream(httpStream);    		
    	}
    	else
    		Config.log(2,"Can't load cache from URL: "+cacheURI);
        Config.log(2, "Cache size: "+this.getPrimaryCache().size());
    }
	
}
