/*
 * Describes one font by owning package, source type and path, and turns it into an Android
 * Typeface, a picker label, or a copy in the app cache. Each method branches on the type string:
 * "package" reads the path from another installed app's assets through a package context,
 * "default" stands for no font, and any other value treats the path as a file. Load and copy
 * failures are logged or swallowed rather than thrown.
 */
package com.peldevia.launcher3d.plugin.fontspicker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import com.peldevia.launcher3d.plugin.themepicker.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FontSource
{
	public String packageName;
	
	public String type;
	
	/**
	 * Asset path inside the package, or a file path; copyToCache shadows it with a local variable,
	 * hence this.path there.
	 */
	public String path;
	
	public FontSource(String packageName, String type, String path)
	{
		super();
		this.packageName = packageName;
		this.type = type;
		this.path = path;
	}
	
	public Typeface loadTypeface(Context context)
	{
		Typeface result = null;
		if (type.equals("package"))
		{
			Context packageContext = getPackageContext(context);
			if (packageContext != null)
			{
				try
				{
					result = Typeface.createFromAsset(packageContext.getAssets(), path);
				}
				catch (Exception e)
				{
					Logger.log("", e.getMessage());
				}
			}
		}
		else if (type.equals("default"))
		{
			// the default font needs no typeface
		}
		else
		{
			try
			{
				result = Typeface.createFromFile(path);
			}
			catch (Exception ex)
			{
				
			}
		}
		
		return result;
	}
	
	public String getDisplayName(Context context)
	{
		// Takes the text between the last slash and the last dot, e.g. "fonts/Roboto.ttf" gives
		// "Roboto"; a path with no dot after its last slash makes substring throw.
		String fontName = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
		String sourceName = "";
		
		if (type.equals("package"))
		{
			Context packageContext = getPackageContext(context);
			if (packageContext != null)
			{
				sourceName = packageContext.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
			}
			
			sourceName = " [" + sourceName + "]";
		}
		else
		{
			sourceName = " [" + type + "]";
		}
		
		return fontName + sourceName;
	}
	
	private Context getPackageContext(Context context)
	{
		Context result = null;
		try
		{
			result = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			Logger.log("", e.getMessage());
		}
		
		return result;
	}
	
	public void copyToCache(Context context)
	{
		File baseFolder = context.getCacheDir();
		File fontFolder = new File(baseFolder.getPath() + "/fonts");
		if (!fontFolder.exists())
		{
			fontFolder.mkdir();
		}
		
		// Every call targets this same file, so only the latest selection is kept.
		String path = fontFolder.getPath() + "/select.ttf";
		
		if (type.equals("package"))
		{
			Context packageContext = getPackageContext(context);
			if (packageContext != null)
			{
				try
				{
					copyStream(packageContext.getAssets().open(this.path), path);
				}
				catch (Exception e)
				{
					Logger.log("", e.getMessage());
				}
			}
		}
		else if (type.equals("default"))
		{
			File defaultFont = new File(path);
			if (defaultFont.exists())
			{
				defaultFont.delete();
			}
		}
		else
		{
			try
			{
				copyStream(openFileStream(this.path), path);
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
				// Drops a partly written copy; copyStream rethrows its IOExceptions undeclared and
				// they are caught here.
				new File(path).delete();
			}
		}
	}

	public static InputStream openFileStream(String srcPath) throws FileNotFoundException
	{
		File f = new File(srcPath);
		
		return new BufferedInputStream(new FileInputStream(f));
	}
	
	/**
	 * Copies in 1024-byte chunks over a truncated destination and closes both streams in the
	 * finally block, so it takes ownership of is.
	 */
	public static void copyStream(InputStream is,String destPath)
	{
		FileOutputStream fos = null;
		try
		{
			byte[] buf = new byte[1024];			
			fos = new FileOutputStream(destPath, false);
			int rd = 0;
			while ((rd = is.read(buf)) > 0)
			{
				fos.write(buf, 0, rd);
			}
			fos.flush();
		}
		catch (IOException e)
		{
			throw sneakyThrow(e);
		}
		finally
		{
			try
			{
				if (fos != null)
				{
					fos.close();					
				}
				
				is.close();
			}
			catch (IOException e)
			{
				throw sneakyThrow(e);
			}
		}
	}
	
	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// Generic erasure makes the cast a no-op, so the original checked exception is thrown as
		// is; the RuntimeException return type only lets callers write throw.
		throw (T) thrown;
	}
}
