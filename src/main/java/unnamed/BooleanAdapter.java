/*
 * Converts Boolean values to and from JSON text, turning a null token into a null result.
 */
package unnamed;

import java.io.IOException;

// Reads and writes booleans as string values
public class BooleanAdapter extends JsonValueAdapter
{
	@Override
	public final Object read(JsonInput reader)
	{
		if (reader.peekToken() == 9)
		{
			reader.skipNull();
			return null;
		}
		// Boolean.valueOf gives true only for "true", in any case; any other string reads as
		// false.
		return Boolean.valueOf(reader.readString());
	}

	@Override
	public final void write(JsonOutput writer, Object o) throws IOException
	{
		Boolean b = (Boolean) o;
		// A null Boolean is written as the string "null", not as a JSON null token.
		writer.writeString(b == null ? "null" : b.toString());
	}
}
