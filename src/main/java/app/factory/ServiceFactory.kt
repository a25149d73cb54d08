/*
 * Acts both as an SQLite open-helper factory and as a provider whose get() picks what to build
 * from the variant fixed at construction. create() rebuilds the incoming configuration on a fresh
 * builder and hands it to the framework factory. get() returns a newly built object on each call,
 * except for variant 4, which returns one shared Registry for the whole process. Variant 6 and
 * every variant not listed build an Engine with a default EngineConfig.
 */
package app.factory

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import component.ContextComponent
import engine.Engine
import engineconfig.EngineConfig
import registry.Registry
import registry.RegistryBuilder
import service.ContextService

class ServiceFactory(@JvmField val context: Context, @JvmField val variant: Int) : SupportSQLiteOpenHelper.Factory, g6.d_2, ya.q_2 {

    /**
     * Copies the caller's name and callback onto a fresh builder, then forces the no-backup directory
     * and data loss on recovery on regardless of the incoming configuration.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val builder = SupportSQLiteOpenHelper.Configuration.builder(context)
        builder.name(configuration.name)
        builder.callback(configuration.callback)
        builder.noBackupDirectory(true)
        builder.allowDataLossOnRecovery(true)
        return FrameworkSQLiteOpenHelperFactory().create(builder.build())
    }

    override fun get(): Any? {
        when (variant) {
            2 -> {
                return ContextComponent(context)
            }
            3 -> {
                return ContextService(context)
            }
            4 -> {
                // The shared registry is created once, under the class lock
                val instance = synchronized(Registry::class.java) {
                    // The null check runs inside the lock, so concurrent first calls still build
                    // only one Registry, and later calls return the stored one.
                    if (Registry.instance == null) {
                        val builder = RegistryBuilder(context)
                        val map = builder.map
                        val options = builder.options
                        val enabled = builder.enabled
                        val appContext = builder.context
                        val count = builder.count
                        // Registry's constructor takes context, map, count, options and then
                        // enabled, which is not the order the builder fields are read in, so keep
                        // the argument order when changing either side.
                        Registry.instance = Registry(appContext, map, count, options, enabled)
                    }
                    Registry.instance
                }
                return instance
            }
            // Variants 2 and 5 both build the same ContextComponent from the context.
            5 -> {
                return ContextComponent(context)
            }
            6 -> {
                val config = EngineConfig()
                return Engine(context, config)
            }
            else -> {
                val config = EngineConfig()
                return Engine(context, config)
            }
        }
    }
}
