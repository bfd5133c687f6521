/*
 * Stores a snapshot of the board in a fixed-size local file and reads it back into the public
 * fields. setState copies the scores and star colors from the board grid. save writes them as
 * big-endian values through one shared 8-byte buffer, and load fills the same fields from the file
 * in the same order. A read or write failure deletes the file before rethrowing, so a partial save
 * is not kept.
 */
package com.cyrenex.star.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Holds one game snapshot: the score before the level, the level score and a fixed 10x10 grid of
 * color codes, where 0 marks an empty cell.
 */
public class SaveData
{
    public long beforeScore;
    public long levelScore;
    public final int[][] stars = new int[10][10];

    private final FileHandle file;
    /**
     * Only absolute-index puts and gets touch this buffer, so its position never moves and each
     * value starts at byte 0.
     */
    private final ByteBuffer buffer = ByteBuffer.allocate(8);

    private SaveData(String filePath)
    {
        file = Gdx.files.local(filePath);
    }

    public static SaveData create()
    {
        // Every instance made by create reads and writes the same local file.
        return new SaveData("oeymuodmh");
    }

    public SaveData setState(long beforeScore, long levelScore, Star[][] data)
    {
        this.beforeScore = beforeScore;
        this.levelScore = levelScore;

        for (int i = 0; i < 10; i++)
        {
            for (int j = 0; j < 10; j++)
            {
                final Star s = data[i][j];
                // Empty cells become 0; data must be at least 10 by 10, or the indexing throws.
                stars[i][j] = s == null ? 0 : s.getStarColor();
            }
        }
        return this;
    }


    // Layout: beforeScore (8 bytes), levelScore (8 bytes), then 10x10 star colors (4 bytes each)
    public void save() throws IOException
    {
        // Opening with append false truncates the file, so each save replaces the previous
        // snapshot; the result is 416 bytes (8 + 8 + 100 × 4).
        OutputStream os = file.write(false);
        try
        {
            buffer.putLong(0, beforeScore);
            os.write(buffer.array(), buffer.arrayOffset(), 8);

            buffer.putLong(0, levelScore);
            os.write(buffer.array(), buffer.arrayOffset(), 8);

            for (int i = 0; i < 10; i++)
            {
                for (int j = 0; j < 10; j++)
                {
                    buffer.putInt(0, stars[i][j]);
                    os.write(buffer.array(), buffer.arrayOffset(), 4);
                }
            }
        } catch (IOException t)
        {
            // Deleting the half-written file keeps a later load from reading a truncated snapshot.
            delete();
            throw t;
        } finally
        {
            closeQuietly(os);
        }
    }

    public void load() throws IOException
    {
        InputStream in = null;
        try
        {
            in = file.read();
        } catch (GdxRuntimeException e)
        {
            // file.read reports a missing or unreadable file as a GdxRuntimeException; wrapping it
            // gives callers one exception type, and the file is not deleted on this path.
            throw new IOException("read file failed", e);
        }

        try
        {
            // Fields are overwritten as they are read, so a truncated file can leave the scores
            // updated and the stars partly old when the exception is thrown.
            readBytes(in, 8);
            beforeScore = buffer.getLong(0);

            readBytes(in, 8);
            levelScore = buffer.getLong(0);


            for (int i = 0; i < 10; i++)
            {
                for (int j = 0; j < 10; j++)
                {
                    readBytes(in, 4);
                    stars[i][j] = buffer.getInt(0);
                }
            }
        } catch (IOException t)
        {
            delete();
            throw t;
        } finally
        {
            closeQuietly(in);
        }
    }

    private void readBytes(InputStream in, int size) throws IOException
    {
        // Reads one byte at a time into buffer positions 0 to size-1. Reaching the end of the
        // stream before size bytes throws, and load then deletes the file.
        for (int i = 0; i < size; i++)
        {
            int temp = in.read();
            if (temp < 0)
            {
                throw new IOException("incomplete 4-bytes for int");
            }
            buffer.put(i, (byte) temp);
        }
    }


    /**
     * Close failures are ignored so that they cannot replace an exception already propagating.
     */
    private void closeQuietly(Closeable in)
    {
        if (in != null)
        {
            try
            {
                in.close();
            } catch (IOException e)
            {

            }
        }
    }

    public void delete()
    {
        file.delete();
    }
}
