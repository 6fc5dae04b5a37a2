/* Stands in for the CGSuite library: only the members this project calls. */
package cgsuite.util;

import java.io.DataOutput;
import java.io.IOException;

public class CacheOutput {

	private DataOutput out;

	public CacheOutput(DataOutput out) {
		this.out = out;
	}

	public void writeInt(int value) throws IOException {
		out.writeInt(value);
	}

	public void writeByte(int value) throws IOException {
		out.writeByte(value);
	}

	public void writeUTF(String value) throws IOException {
		out.writeUTF(value);
	}
}
