package com.example.library.encrypt;

/**
 * 数据加密接口
 *
 */
public interface IEncrypt {
    /**
     * 加密算法接口
     * @param src
     * @return 加密后字符串
     */
	public String encrypt(String src);
}
