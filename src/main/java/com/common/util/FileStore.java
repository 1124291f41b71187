/*
 * Saves an object graph to a file private to the app and loads it back, using Java serialization.
 * saveObject turns the object into bytes with serialize and writes them with writeFile; loadObject
 * reverses this with readFile and then deserialize. File errors in writeFile and readFile leave as
 * the original IOException, even though those two methods declare no checked exceptions.
 */
package com.common.util;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

public class FileStore
{
  public static void saveObject(Context context, Object object, String fileName)
    throws IOException
  {
    writeFile(context, fileName, serialize(object));
  }

  public static Object loadObject(Context context, String fileName)
    throws IOException, ClassNotFoundException
  {
    return deserialize(readFile(context, fileName));
  }

  public static byte[] serialize(Object object)
    throws IOException
  {
    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
    ObjectOutput objectOutput = null;
    try
    {
      // If the constructor throws, objectOutput stays null and the finally block skips close.
      objectOutput = new ObjectOutputStream(byteStream);
      objectOutput.writeObject(object);
    }
    finally
    {
      if (objectOutput != null)
        objectOutput.close();
    }
    // closing flushes the buffered object data into byteStream
    return byteStream.toByteArray();
  }

  public static Object deserialize(byte[] bytes)
    throws IOException, ClassNotFoundException
  {
    ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
    ObjectInput objectInput = new ObjectInputStream(byteStream);
    // Returns only the top-level object; the caller must cast it back to the type that was saved.
    Object object = objectInput.readObject();
    byteStream.close();
    objectInput.close();
    return object;
  }

  public static void writeFile(Context context, String fileName, byte[] bytes)
  {
    try
    {
      // Mode 0 makes the file private to the app and replaces any earlier content instead of
      // appending to it.
      FileOutputStream fileStream = context.openFileOutput(fileName, 0);
      try
      {
        fileStream.write(bytes);
      }
      finally
      {
        fileStream.close();
      }
      return;
    }
    catch (IOException e)
    {
      // The IOException leaves unwrapped, although this method declares no throws clause.
      throw rethrow(e);
    }
  }

  public static byte[] readFile(Context context, String fileName)
  {
    byte[] buffer = new byte[1024];
    try
    {
      FileInputStream fileStream = context.openFileInput(fileName);
      try
      {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        // Copies 1024-byte chunks until read returns -1 at end of file; an empty file gives an
        // empty array.
        for (int read = fileStream.read(buffer, 0, 1024); read != -1; read = fileStream.read(buffer, 0, 1024))
          byteStream.write(buffer, 0, read);
        byte[] bytes = byteStream.toByteArray();
        return bytes;
      }
      finally
      {
        fileStream.close();
      }
    }
    catch (IOException e)
    {
      throw rethrow(e);
    }
  }

  // Throws a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown)
    throws T
  {
    // The cast to T is erased, so the original exception is thrown unchanged; the RuntimeException
    // return type lets callers write throw rethrow(e) so the compiler sees that path end.
    throw (T) thrown;
  }
}
