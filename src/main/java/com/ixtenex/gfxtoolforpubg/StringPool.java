/*
 * Rebuilds a string for an integer index from static tables: the index selects a start position in
 * packed chunk strings, the next index supplies the end, and each payload character between them
 * is looked up in charTable.
 */
package com.ixtenex.gfxtoolforpubg;

/**
 * 解码字符串数据
 * <p>
 * chunks 中每个索引占两个字符（低16位、高16位），组成该字符串在 payload 中的起始位置；
 * 下一个索引的起始位置减去当前起始位置即为字符串长度。
 * payload 中的每个字符是 charTable 的下标，查表得到最终字符。
 */
public class StringPool {
	private static final String[] charTable = {""};
	private static final String[] chunks = {""};
	private static final String[] payload = {""};

/**
 * Each index owns two chars in chunk index/4096, at slot index%4096; for example, index 4097 reads
 * chunk 1, chars 2 and 3.
 */
public static String get(int index) {
	int chunkIndex = index / 4096;
	int chunkIndex2 = (index + 1) / 4096;
	String chunkString = chunks[chunkIndex];
	String chunkString2 = chunks[chunkIndex2];
	char _offset = (char) ((chunkString.charAt((index % 4096) * 2) & 0xffff) | ((chunkString.charAt((index % 4096) * 2 + 1) & 0xffff) << 16));
	// The end comes from index+1 and may lie in the next chunk: index 4095 ends at chunk 1, slot
	// 0.
	int offset = (chunkString2.charAt(((index + 1) % 4096) * 2 + 1) << 16) | chunkString2.charAt(((index + 1) % 4096) * 2);
	int _length = offset - _offset;
	char[] result = new char[_length];
	for (int i = 0; i < _length; i++) {
		int tableIndex = _offset + i;
		// Each payload value v selects charTable entry v/8192 at position v%8192.
		result[i] = charTable[(char) (payload[tableIndex / 8192].charAt(tableIndex % 8192) & 0xffff) / 8192].charAt((char) (payload[tableIndex / 8192].charAt(tableIndex % 8192) & 0xffff) % 8192);
	}
	return new String(result);
}
}
