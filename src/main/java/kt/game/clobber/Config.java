/*
 * Builds one process-wide configuration in three layers: built-in defaults, then an optional
 * properties file, then command-line arguments, each overriding the one before. initialize must
 * run before getConfig or log give useful results, since both read the static instance it sets.
 */
package kt.game.clobber;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Provides all the needed information.
 */
public class Config {
	
	Properties properties = null;
	
	String cacheUrl;
	String serverHost;
    int serverPort;
    String playerName;
    boolean playAlone;
    int saveCacheEvery;
    String saveCacheTo;
    int clientTimeToMove;
    int gamesToPlay;
    int sleepInterval;
    int verbosity;
	
	private Config(String configFileName, String[] cmdArgs) throws FileNotFoundException, IOException
	{
		properties = new Properties();
		properties.put("Cache-URL", "file:clobber.cache");
		properties.put("Server-Host", "clobber-server.example");
		properties.put("Server-Port", "1236");
		properties.put("Player-Name", "");
		properties.put("Play-Alone", "true");
		properties.put("Save-Cache-Every", "0");
		properties.put("Save-Cache-To", "clobber.cache.new"); 
		properties.put("Client-Time-To-Move", "500");
		properties.put("Games-To-Play", "1");
		properties.put("Sleep-Interval", "1000");
		properties.put("Verbosity", "1");
		
		// read properties file:
		if(configFileName!=null)
			try(FileInputStream in = new FileInputStream(configFileName))
			{
				properties.load(in);
			}
		
		//process command line arguments:
		if(cmdArgs!=null)
		{
			// Accepts only arguments shaped like --Key=value or --Key:value, whose value contains
			// no '=', ':' or space, and ignores anything else. For example, --Verbosity=2 sets
			// Verbosity to 2.
			Pattern argPattern = Pattern.compile("--([^=:]+)(=|:)([^=: ]+)");
			for(int i=0; i<cmdArgs.length; i++)
			{
				Matcher matcher = argPattern.matcher(cmdArgs[i]);
				if(matcher.matches())
				{
					String key = matcher.group(1);
					String value = matcher.group(3);
					
					properties.put(key, value);
				}
			}
		}
		
		//construct config:
		cacheUrl = properties.getProperty("Cache-URL").trim();
		serverHost= properties.getProperty("Server-Host").trim();
		// Numeric settings must parse as integers, or construction throws NumberFormatException.
		serverPort = new Integer(properties.getProperty("Server-Port").trim()).intValue();
		playerName = properties.getProperty("Player-Name").trim();
		// Any text other than true, ignoring case, yields false.
		playAlone = new Boolean(properties.getProperty("Play-Alone").trim()).booleanValue();
		saveCacheEvery = new Integer(properties.getProperty("Save-Cache-Every").trim()).intValue();
		saveCacheTo = properties.getProperty("Save-Cache-To").trim();
		clientTimeToMove = new Integer(properties.getProperty("Client-Time-To-Move").trim()).intValue();
		gamesToPlay = new Integer(properties.getProperty("Games-To-Play").trim()).intValue();
		sleepInterval = new Integer(properties.getProperty("Sleep-Interval").trim()).intValue();
		verbosity = new Integer(properties.getProperty("Verbosity").trim()).intValue();
	}
	
	static private Config config = null;
	
	public static void initialize(String configFileName, String[] cmdLineArgs) throws FileNotFoundException, IOException
	{
		config = new Config(configFileName, cmdLineArgs);
	}
	
	public static Config getConfig()
	{
		return config;
	}
	
	public static void log(int verbosityLevel, String msg)
	{
		// Prints when the configured verbosity is at least the message level, so level-2 messages
		// need Verbosity 2 or higher.
		if(getConfig().verbosity>=verbosityLevel)
			System.out.println(msg);
	}
	
}
