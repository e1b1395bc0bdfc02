/*
 * Registers a JCA provider named AndroidKeyStore with a KeyStore and an AES KeyGenerator that
 * share one static alias-to-key map. A key generated with a KeyGenParameterSpec is stored under
 * the spec's alias, so a later getKey(alias) on this key store returns it. Nothing is written or
 * read by load and store, and the map lives in the companion, so keys last for the JVM until
 * deleted.
 */
package com.dorvavo.captain.device

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * The device's "AndroidKeyStore" (Robolectric has none): an in-memory key store whose AES key
 * generator takes a KeyGenParameterSpec and keeps the key under its alias, as the phone does.
 */
class AndroidKeyStoreProvider : Provider("AndroidKeyStore", "1.0", "device key store for the host") {
    /**
     * JCA builds each service from the class name by reflection, so Store and AesGenerator are
     * nested classes with no-arg constructors.
     */
    init {
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", AesGenerator::class.java.name)
    }

    class Store : KeyStoreSpi() {
        /**
         * The password is ignored; an unknown alias gives null.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        /**
         * The date is the moment of the call, not when the key was made.
         */
        override fun engineGetCreationDate(alias: String): Date? = if (alias in keys) Date() else null
        /**
         * Only secret keys are taken; any other Key type throws ClassCastException.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) {
            keys[alias] = key as SecretKey
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        /**
         * The aliases are copied to a list, so later map changes do not touch an enumeration
         * already handed out.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String) = alias in keys
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = alias in keys
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * Store and load do nothing, since the keys exist only in memory.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    class AesGenerator : KeyGeneratorSpi() {
        /**
         * alias stays null unless a KeyGenParameterSpec is given; size defaults to 256 bits.
         */
        private var alias: String? = null
        private var size = 256
        private var random: SecureRandom? = null

        override fun engineInit(random: SecureRandom?) { this.random = random }
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // Any spec other than KeyGenParameterSpec throws ClassCastException.
            val spec = params as KeyGenParameterSpec
            alias = spec.keystoreAlias
            // A spec key size of zero or less keeps the current size.
            if (spec.keySize > 0) size = spec.keySize
            this.random = random
        }
        override fun engineInit(keysize: Int, random: SecureRandom?) { size = keysize; this.random = random }
        override fun engineGenerateKey(): SecretKey {
            // The key material comes from the JDK's SunJCE AES generator. It is stored only when
            // an alias was set, and is returned either way.
            val generator = KeyGenerator.getInstance("AES", "SunJCE")
            generator.init(size, random ?: SecureRandom())
            return generator.generateKey().also { key -> alias?.let { keys[it] = key } }
        }
    }

    companion object {
        /**
         * Shared by every Store and AesGenerator instance.
         */
        private val keys = mutableMapOf<String, SecretKey>()

        /** Adds the key store to the device once. */
        fun install() {
            // The lookup by name keeps repeated setUp calls from making a new provider each time.
            if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(AndroidKeyStoreProvider())
        }
    }
}
