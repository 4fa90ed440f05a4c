/*
 * Reads a character stream line by line into one StringBuffer and closes the reader and stream
 * once reading finishes without error.
 */
package com.cynemex.ai1.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamUtils
{
    public static StringBuffer readStreamToString(InputStream in)
    {
        BufferedReader reader;
        String line = "";
        StringBuffer result = new StringBuffer();
        // Decodes with the platform default charset.
        reader = new BufferedReader(new InputStreamReader(in));
        try {
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators, so "a\nb" becomes "ab".
                result.append(line);
            }
            reader.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
