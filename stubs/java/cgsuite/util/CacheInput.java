/* Stands in for the CGSuite library: only the members this project calls. */
package cgsuite.util;

import java.io.DataInput;
import java.io.IOException;

public class CacheInput {

	private DataInput in;

	public CacheInput(DataInput in) {
		this.in = in;
	}

	public int readInt() throws IOException {
		return in.readInt();
	}

	public byte readByte() throws IOException {
		return in.readByte();
	}

	public String readUTF() throws IOException {
		return in.readUTF();
	}
}
