package base.functions.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import base.functions.fragment.AppFragmentManager
import base.functions.util.ResUtil
import base.functions.util.SharedPrefWrapper

/**
 * Base of the app's activities: gives the shared utilities their context and holds the fragment
 * manager helper that the fragments navigate with.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract val fragmentContainer: Int

    abstract val layout: Int

    val appFragmentManager: AppFragmentManager by lazy { AppFragmentManager(supportFragmentManager) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Before super.onCreate, which may already restore fragments that read strings.
        ResUtil.init(applicationContext)
        SharedPrefWrapper.init(applicationContext)
        super.onCreate(savedInstanceState)
    }
}
