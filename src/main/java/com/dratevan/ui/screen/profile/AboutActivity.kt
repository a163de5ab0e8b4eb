/*
 * Runs a profile editing screen. onCreate builds the form binding by hand from the inflated
 * layout, prefills it from PreferenceStore, and routes each tappable view to onClick. Taps on the
 * country, phone code and gender fields launch SelectionActivity with request codes 101, 111 and
 * 103. The camera icon opens a Matisse picker under code 23, after a permission check under code
 * 24. onActivityResult writes each returned value into the form and into the shared user object.
 * Save copies the form into user and runs an ordered chain of checks that stops at the first
 * failure with a red Snackbar; only when every check passes does it call
 * AccountViewModel.updateProfile, which on success opens HomeActivity.
 */
package com.dratevan.ui.screen.profile

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.data.prefs.PreferenceStore
import app.databinding.AboutBinding
import app.databinding.ToolbarBinding
import app.profile.listeners.AboutBitmapTarget
import app.profile.listeners.BirthdayPickerListener
import app.profile.listeners.CountryListObserver
import app.profile.listeners.ToastRunnable
import app.profile.listeners.UpdateButtonRunnable
import app.viewmodel.AccountViewModel
import app.viewmodel.SelectionViewModel
import app.ui.FilePathResolver
import app.util.ActivityUtils
import app.ui.GlideImageLoader
import auth.provider.InputValidator
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.dratevan.R
import com.dratevan.data.entity.Selection
import com.dratevan.data.entity.User
import com.dratevan.ui.screen.account.SelectionActivity
import com.dratevan.ui.screen.home.HomeActivity
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import de.hdodenhof.circleimageview.CircleImageView
import java.io.File
import java.util.Calendar
import java.util.EnumSet

/**
 * An activity where the user edits the profile details.
 */
class AboutActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Sends the edited user through updateProfile once every save check passes.
     */
    private lateinit var profileViewModel: AccountViewModel
    /**
     * Its country list is requested in onCreate, and countriesLiveData is observed on each save
     * press.
     */
    private lateinit var accountViewModel: SelectionViewModel
    /**
     * Opened in onCreate and read there to prefill the names, email, phone number and dial code.
     */
    lateinit var userPreferences: PreferenceStore
    /**
     * Assigned in onCreate from views looked up by id. Every later method reaches the form through
     * it, so nothing may touch it before onCreate sets it.
     */
    lateinit var bi: AboutBinding

    @JvmField
    var birthDateCalendar: Calendar? = null
    /**
     * The same listener is handed to each DatePickerDialog built on a birth date tap, until the
     * next save press replaces it.
     */
    private var dateSetListener: DatePickerDialog.OnDateSetListener? = null
    /**
     * Shared by all three selection results, so after a gender pick it holds the gender Selection,
     * not a country.
     */
    private var selectedCountry: Selection? = null

    @JvmField
    var user = User(
        0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
        0, 0, 0, 0, "", 0, 0, 0, 0
    )

    /**
     * Opens the Matisse gallery for one JPEG, PNG, BMP or WEBP image, with a camera capture entry
     * shared through the com.dratevan.fileprovider authority, locked to portrait, with
     * original-size output off. The result returns to onActivityResult under request code 23, so
     * that number must match the case there. This is called from the camera click when permissions
     * are already held, and from onRequestPermissionsResult after they are granted.
     */
    private fun openImagePicker() {
        Matisse.from(this)
            .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.BMP, MimeType.WEBP))
            .capture(true)
            .captureStrategy(CaptureStrategy(true, "com.dratevan.fileprovider"))
            .maxSelectable(1)
            .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .thumbnailScale(0.85f)
            .imageEngine(GlideImageLoader())
            .originalEnable(false)
            .maxOriginalSize(10)
            .autoHideToolbarOnSingleTap(true)
            .showPreview(true)
            .theme(R.style.Matisse_Zhihu)
            .forResult(23)
    }

    /**
     * Dispatches finished child activities by request code: 23 is the image picker, 101 the
     * country field, 111 the phone dial code and 103 the gender field. Only RESULT_OK is handled,
     * so a cancelled picker or selection leaves both the form and user unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) when (requestCode) {

            // picked photo
            23 -> {
                // A null intent on an OK result gets the same file access message as an empty
                // selection, through the outer else below.
                if (data != null) {
                    try {
                        // Reads the chosen URIs from the picker's result list. With
                        // maxSelectable(1) only index 0 is used.
                        val mSelected: MutableList<Uri?>? =
                            data.getParcelableArrayListExtra<Uri>("extra_result_selection")
                        // If the extra is absent, the !! throws; that NullPointerException lands
                        // in the catch below and shows err_message rather than err_file_access. An
                        // empty list or a null first entry shows err_file_access instead.
                        if (mSelected!!.isNotEmpty() && mSelected[0] != null) {
                            // FilePathResolver turns the picked URI into a filesystem path so its
                            // byte length can be read. Any exception from it or from the File
                            // constructor is caught below.
                            val fileInputStream =
                                File(FilePathResolver.getPath(this, mSelected[0]))
                            // Both divisions are integer divisions that round down. For example,
                            // 15,728,639 bytes gives 15,359 KB and 14 MB, while exactly 15,728,640
                            // bytes gives 15,360 KB and 15 MB.
                            val lengthInKb = fileInputStream.length() / 1024
                            val lengthInMB =
                                lengthInKb / 1024
                            "IMAGE SIZE KB: $lengthInKb"
                            "IMAGE SIZE MB: $lengthInMB"
                            // Accepts a whole-megabyte size of 14 or less, which is any file under
                            // 15,728,640 bytes. A larger file keeps the previous image and shows
                            // err_image_size.
                            if (lengthInMB < 15) {
                                // Stores the plain filesystem path taken from the file URI, not a
                                // content URI. That path travels with user into updateProfile.
                                user.profileImage =
                                    Uri.fromFile(fileInputStream).path.toString()
                                val profileImage = user.profileImage
                                // Glide decodes the file at that path as a bitmap off the main
                                // thread and hands it to AboutBitmapTarget, which is given this
                                // activity.
                                Glide.with(this).asBitmap().load(profileImage)
                                    .into(AboutBitmapTarget(this))
                            } else {
                                // Uses the red Snackbar style repeated across this screen: padding
                                // removed, up to three lines of text, and a red background tint.
                                val snackbar =
                                    Snackbar.make(
                                        bi.profileLayout,
                                        getString(R.string.err_image_size),
                                        Snackbar.LENGTH_LONG
                                    )
                                val textView =
                                    snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                                snackbar.view.setPadding(
                                    0,
                                    0,
                                    0,
                                    0
                                )
                                textView.maxLines = 3
                                snackbar.view.backgroundTintList =
                                    ColorStateList.valueOf(
                                        ContextCompat.getColor(
                                            this,
                                            R.color.red
                                        )
                                    )
                                snackbar.show()
                            }
                        } else {
                            // Reached when the picker returned no usable first URI.
                            val snackbar =
                                Snackbar.make(
                                    bi.root,
                                    getString(R.string.err_file_access),
                                    Snackbar.LENGTH_SHORT
                                )
                            snackbar.view.backgroundTintList =
                                ColorStateList.valueOf(
                                    ContextCompat.getColor(
                                        this,
                                        R.color.red
                                    )
                                )
                            snackbar.show()
                        }
                    } catch (e: Exception) {
                        // Catches any failure while resolving or measuring the file, shows a
                        // generic error and prints the stack trace. The current profile image
                        // stays as it was.
                        val snackbar =
                            Snackbar.make(
                                bi.root,
                                getString(R.string.err_message),
                                Snackbar.LENGTH_SHORT
                            )
                        snackbar.view.backgroundTintList =
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    this,
                                    R.color.red
                                )
                            )
                        snackbar.show()

                        e.printStackTrace()
                    }
                } else {
                    // A missing intent gets the same message as an empty selection.
                    val snackbar =
                        Snackbar.make(
                            bi.root,
                            getString(R.string.err_file_access),
                            Snackbar.LENGTH_SHORT
                        )
                    snackbar.view.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                    snackbar.show()
                }
            }
            // picked country
            101 -> {
                // Accepts only an intent that carries a non-null Selection under objSelection.
                // Otherwise the country field keeps its text.
                if (data != null && data.hasExtra("objSelection") && data.getParcelableExtra<Selection>(
                        "objSelection"
                    ) != null
                ) {
                    selectedCountry = data.getParcelableExtra("objSelection")
                    bi.edtCountry.setText(selectedCountry?.name)
                    // user.country gets the dial code here. However, the save handler later
                    // assigns user.country from the country field's text, so this value lasts only
                    // until the next save press.
                    user.country = selectedCountry!!.dialCode
                }
            }
            // picked phone country code
            111 -> {
                // Uses the same extra check as the country branch. A phone-code pick updates the
                // shown code and user.mobileCountryCode and leaves the country field alone.
                if (data != null && data.hasExtra("objSelection") && data.getParcelableExtra<Selection>(
                        "objSelection"
                    ) != null
                ) {
                    selectedCountry = data.getParcelableExtra("objSelection")
                    bi.tvCountryCode.text = selectedCountry!!.dialCode
                    user.mobileCountryCode = selectedCountry!!.dialCode

                    // Sets the phone field's left padding from the dial code's character count:
                    // the dp value grows with the length and is converted to pixels as density
                    // times dp plus 0.5, then truncated. The right padding stays at 20 dp in every
                    // case.
                    when (user.mobileCountryCode.length) {
                        2 -> {
                            // For example, at density 2.0 a two-character code gives 70*2+0.5 =
                            // 140.5, truncated to 140 px on the left, and 20*2+0.5 = 40.5,
                            // truncated to 40 px on the right.
                            bi.edtPhone.setPadding(
                                (70 * resources.displayMetrics.density + 0.5f).toInt(),
                                0, (20 * resources.displayMetrics.density + 0.5f).toInt(), 0
                            )
                        }
                        3 -> {
                            bi.edtPhone.setPadding(
                                (90 * resources.displayMetrics.density + 0.5f).toInt(),
                                0, (20 * resources.displayMetrics.density + 0.5f).toInt(), 0
                            )
                        }
                        4 -> {
                            bi.edtPhone.setPadding(
                                (100 * resources.displayMetrics.density + 0.5f).toInt(),
                                0, (20 * resources.displayMetrics.density + 0.5f).toInt(), 0
                            )
                        }
                        5 -> {
                            bi.edtPhone.setPadding(
                                (110 * resources.displayMetrics.density + 0.5f).toInt(),
                                0, (20 * resources.displayMetrics.density + 0.5f).toInt(), 0
                            )
                        }
                        // Six characters reuse the five-character width of 110 dp.
                        6 -> {
                            bi.edtPhone.setPadding(
                                (110 * resources.displayMetrics.density + 0.5f).toInt(),
                                0, (20 * resources.displayMetrics.density + 0.5f).toInt(), 0
                            )
                        }
                        7 -> {
                            bi.edtPhone.setPadding(
                                (120 * resources.displayMetrics.density + 0.5f).toInt(),
                                0, (20 * resources.displayMetrics.density + 0.5f).toInt(), 0
                            )
                        }
                        8 -> {
                            bi.edtPhone.setPadding(
                                (140 * resources.displayMetrics.density + 0.5f).toInt(),
                                0, (20 * resources.displayMetrics.density + 0.5f).toInt(), 0
                            )
                        }
                        // Above 8, only length 16 is listed. Lengths 0, 1, 9 to 15 and above 16
                        // match no case and keep the current padding.
                        16 -> {
                            bi.edtPhone.setPadding(
                                (180 * resources.displayMetrics.density + 0.5f).toInt(),
                                0, (20 * resources.displayMetrics.density + 0.5f).toInt(), 0
                            )
                        }
                    }
                }
            }
            // picked gender
            103 -> {
                // The gender field shows the Selection's name. user.gender is not set here; the
                // save handler derives it from this text.
                if (data != null && data.hasExtra("objSelection") && data.getParcelableExtra<Selection>(
                        "objSelection"
                    ) != null
                ) {
                    selectedCountry =
                        data.getParcelableExtra("objSelection")
                    bi.edtGender.setText(selectedCountry!!.name)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent. Each child is then looked up by id and assembled into the
        // binding by hand below.
        val rootView = layoutInflater.inflate(R.layout.activity_profile, null, false)

        // Fails the same way the generated view binding does when the layout lacks a view
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        // missingView returns Nothing, so each elvis keeps its local non-null. A layout that lacks
        // any listed id fails at once, naming that id's resource.
        val apProgressbar = rootView.findViewById<ProgressBar>(R.id.apProgressbar)
            ?: missingView(R.id.apProgressbar)
        val btnSaveChanges = rootView.findViewById<MaterialButton>(R.id.btnSaveChanges)
            ?: missingView(R.id.btnSaveChanges)
        val clProfile = rootView.findViewById<ConstraintLayout>(R.id.clProfile)
            ?: missingView(R.id.clProfile)
        val edtAbout = rootView.findViewById<EditText>(R.id.edtAbout)
            ?: missingView(R.id.edtAbout)
        val edtBirthDate = rootView.findViewById<EditText>(R.id.edtBirthDate)
            ?: missingView(R.id.edtBirthDate)
        val edtCountry = rootView.findViewById<EditText>(R.id.edtCountry)
            ?: missingView(R.id.edtCountry)
        val edtEmail = rootView.findViewById<EditText>(R.id.edtEmail)
            ?: missingView(R.id.edtEmail)
        val edtFirstName = rootView.findViewById<EditText>(R.id.edtFirstName)
            ?: missingView(R.id.edtFirstName)
        val edtGender = rootView.findViewById<EditText>(R.id.edtGender)
            ?: missingView(R.id.edtGender)
        val edtLastName = rootView.findViewById<EditText>(R.id.edtLastName)
            ?: missingView(R.id.edtLastName)
        val edtPhone = rootView.findViewById<EditText>(R.id.edtPhone)
            ?: missingView(R.id.edtPhone)
        val ivCamera = rootView.findViewById<ImageView>(R.id.ivCamera)
            ?: missingView(R.id.ivCamera)
        val ivProfile = rootView.findViewById<CircleImageView>(R.id.ivProfile)
            ?: missingView(R.id.ivProfile)
        // The root is cast without a check, so the layout's top-level view must be a
        // ConstraintLayout or this throws ClassCastException.
        val rootLayout = rootView as ConstraintLayout
        val pbAbout = rootView.findViewById<ProgressBar>(R.id.pbAbout)
            ?: missingView(R.id.pbAbout)
        val scrollView = rootView.findViewById<ScrollView>(R.id.scrollView)
            ?: missingView(R.id.scrollView)
        val tbProfileView = rootView.findViewById<View>(R.id.tbProfile)
            ?: missingView(R.id.tbProfile)
        // tbProfile is an included toolbar layout. Binding it gives titleText and backButton
        // through bi.tbProfile.
        val tbProfile = ToolbarBinding.bind(tbProfileView)
        val tvAbout = rootView.findViewById<TextView>(R.id.tvAbout)
            ?: missingView(R.id.tvAbout)
        val tvBirthDate = rootView.findViewById<TextView>(R.id.tvBirthDate)
            ?: missingView(R.id.tvBirthDate)
        val tvCountry = rootView.findViewById<TextView>(R.id.tvCountry)
            ?: missingView(R.id.tvCountry)
        val tvCountryCode = rootView.findViewById<TextView>(R.id.tvCountryCode)
            ?: missingView(R.id.tvCountryCode)
        val tvEmail = rootView.findViewById<TextView>(R.id.tvEmail)
            ?: missingView(R.id.tvEmail)
        val tvFirstName = rootView.findViewById<TextView>(R.id.tvFirstName)
            ?: missingView(R.id.tvFirstName)
        val tvGender = rootView.findViewById<TextView>(R.id.tvGender)
            ?: missingView(R.id.tvGender)
        val tvLastName = rootView.findViewById<TextView>(R.id.tvLastName)
            ?: missingView(R.id.tvLastName)
        val tvPhoneNumber = rootView.findViewById<TextView>(R.id.tvPhoneNumber)
            ?: missingView(R.id.tvPhoneNumber)
        // Arguments are positional and must follow AboutBinding's constructor order. rootLayout
        // fills both the first and the fifteenth slot.
        bi = AboutBinding(
            rootLayout, apProgressbar, btnSaveChanges, clProfile, edtAbout,
            edtBirthDate, edtCountry, edtEmail, edtFirstName, edtGender,
            edtLastName, edtPhone, ivCamera, ivProfile, rootLayout,
            pbAbout, scrollView, tbProfile, tvAbout, tvBirthDate, tvCountry,
            tvCountryCode, tvEmail, tvFirstName, tvGender, tvLastName,
            tvPhoneNumber
        )
        // The content view is set before anything below reads or writes the form fields.
        setContentView(bi.root)
        userPreferences = PreferenceStore(this)
        // Both view models come from this activity's ViewModelProvider, so they are kept across
        // configuration changes and cleared when the activity finishes for good.
        profileViewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
        accountViewModel = ViewModelProvider(this).get(SelectionViewModel::class.java)
        // The country list is requested once per onCreate. The save handler observes
        // countriesLiveData for the result.
        accountViewModel.loadAllCountries()
        bi.tbProfile.titleText.text = getString(R.string.about)
        // These defaults are set first. The dial code shown here is replaced a few lines down by
        // the stored code.
        bi.edtCountry.setText(getString(R.string.united_states))
        bi.tvCountryCode.text = getString(R.string.country_code, 1)

        // The form is prefilled from stored values, so a field left untouched is saved with its
        // stored value.
        var firstName = userPreferences.getFirstName()
        bi.edtFirstName.setText(firstName)
        var lastName = userPreferences.getLastName()
        bi.edtLastName.setText(lastName)
        // Phone number and dial code are read straight from sharedPreferences under mobileNumber
        // and mobileNumberCode, with "" as the default. Both pass through ClientFactory.decodeText
        // before display.
        var mobile = app.util.ClientFactory.decodeText(userPreferences.sharedPreferences.getString("mobileNumber", ""))
        bi.edtPhone.setText(mobile)
        var email = userPreferences.getEmail()
        bi.edtEmail.setText(email)
        var mobileCC = app.util.ClientFactory.decodeText(userPreferences.sharedPreferences.getString("mobileNumberCode", ""))
        bi.tvCountryCode.text = mobileCC

        // Applies the same length-to-padding table as the phone-code result branch to the trimmed
        // stored code. For example, a stored four-character code gets 100 dp on the left.
        when (bi.tvCountryCode.text.toString().trim().length) {
            2 -> {
                bi.edtPhone.setPadding(
                    (70 * resources.displayMetrics.density + 0.5f).toInt(),
                    0, (20 * resources.displayMetrics.density + 0.5f).toInt(), 0
                )
            }
            3 -> {
                bi.edtPhone.setPadding(
                    (90 * resources.displayMetrics.density + 0.5f).toInt(),
                    0, (20 * resources.displayMetrics.density + 0.5f).toInt(), 0
                )
            }
            4 -> {
                bi.edtPhone.setPadding(
                    (100 * resources.displayMetrics.density + 0.5f).toInt(),
                    0, (20 * resources.displayMetrics.density + 0.5f).toInt(), 0
                )
            }
            5 -> {
                bi.edtPhone.setPadding(
                    (110 * resources.displayMetrics.density + 0.5f).toInt(),
                    0, (20 * resources.displayMetrics.density + 0.5f).toInt(), 0
                )
            }
            6 -> {
                bi.edtPhone.setPadding(
                    (110 * resources.displayMetrics.density + 0.5f).toInt(),
                    0, (20 * resources.displayMetrics.density + 0.5f).toInt(), 0
                )
            }
            7 -> {
                bi.edtPhone.setPadding(
                    (120 * resources.displayMetrics.density + 0.5f).toInt(),
                    0, (20 * resources.displayMetrics.density + 0.5f).toInt(), 0
                )
            }
            8 -> {
                bi.edtPhone.setPadding(
                    (140 * resources.displayMetrics.density + 0.5f).toInt(),
                    0, (20 * resources.displayMetrics.density + 0.5f).toInt(), 0
                )
            }
            16 -> {
                bi.edtPhone.setPadding(
                    (180 * resources.displayMetrics.density + 0.5f).toInt(),
                    0, (20 * resources.displayMetrics.density + 0.5f).toInt(), 0
                )
            }
        }

        // The date picker opens on this calendar's year, month and day. onClick dereferences it
        // with !!, so it must be set here before any birth date tap.
        birthDateCalendar = Calendar.getInstance()
        // BirthdayPickerListener receives this activity and is passed to each DatePickerDialog
        // that onClick builds.
        dateSetListener = BirthdayPickerListener(this)

        // A red notice with about_show_message appears every time the activity is created.
        val snackbar =
            Snackbar.make(bi.profileLayout, getString(R.string.about_show_message), Snackbar.LENGTH_LONG)
        val snackview = snackbar.view
        val textView = snackview.findViewById<TextView>(R.id.snackbar_text)
        // Padding is removed and the message may wrap to three lines. Every error Snackbar in this
        // screen repeats this styling.
        snackview.setPadding(0, 0, 0, 0)
        textView.maxLines = 3
        val colorStateList = ColorStateList.valueOf(
            ContextCompat.getColor(
                this,
                R.color.red
            )
        )
        snackbar.view.backgroundTintList = colorStateList
        snackbar.show()

        // Every registered view routes to onClick, which switches on the view id. A registered
        // view whose id has no case there gets no extra handling on click.
        bi.btnSaveChanges.setOnClickListener(this)
        bi.edtBirthDate.setOnClickListener(this)
        bi.edtGender.setOnClickListener(this)
        bi.edtCountry.setOnClickListener(this)
        bi.edtPhone.setOnClickListener(this)
        bi.tbProfile.backButton.setOnClickListener(this)
        bi.ivCamera.setOnClickListener(this)
        bi.tvCountryCode.setOnClickListener(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    @SuppressLint("SimpleDateFormat")
    override fun onClick(v: View?) {
        if (v != null) {
            // Dispatches by id. The back case matches R.id.ivBack, so a back control reaches it
            // only when its view id is ivBack.
            when (v.id) {
                R.id.ivBack -> {
                    super.onBackPressed()
                    finish()
                }
                R.id.ivCamera -> {
                    // Every permission this Android version still grants is needed. If any one
                    // is missing, all are requested together under code 24. Below API 23 no
                    // runtime request is made, and the picker opens only once the check passes.
                    if (ActivityUtils.requiredPickerPermissions().any { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
                    ) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(ActivityUtils.requiredPickerPermissions(), 24)
                        }
                    } else {
                        openImagePicker()
                    }
                }
                // Opens a date picker that starts from birthDateCalendar. Calendar.MONTH is
                // zero-based, as DatePickerDialog expects, so it passes through unchanged. The
                // picked date goes to dateSetListener.
                R.id.edtBirthDate -> {
                    val dialog = DatePickerDialog(
                        this, R.style.MyTimePickerDialogTheme, dateSetListener,
                        birthDateCalendar!!.get(Calendar.YEAR),
                        birthDateCalendar!!.get(Calendar.MONTH),
                        birthDateCalendar!!.get(Calendar.DAY_OF_MONTH)
                    )

                    // Caps the picker at the current moment so no future birth date can be chosen.
                    // The minimum is left at the widget default.
                    dialog.datePicker.maxDate = Calendar.getInstance().timeInMillis
                    dialog.show()
                }
                // Hides the keyboard, then opens SelectionActivity in country mode under code 101,
                // whose result fills the country field.
                R.id.edtCountry -> {
                    app.util.ClientFactory.hideKeyboard(this)
                    startActivityForResult(
                        Intent(this, SelectionActivity::class.java).putExtra(
                            "isFromCountrySelection",
                            true
                        ), 101
                    )
                    // Replaces the default transition with the anim_none resource for both enter
                    // and exit.
                    overridePendingTransition(R.anim.anim_none, R.anim.anim_none)
                }
                // Gender mode under code 103. Unlike the country case, the keyboard is not hidden
                // first.
                R.id.edtGender -> {
                    startActivityForResult(
                        Intent(this, SelectionActivity::class.java).putExtra(
                            "isFromGenderSelection",
                            true
                        ), 103
                    )
                    overridePendingTransition(R.anim.anim_none, R.anim.anim_none)
                }
                R.id.btnSaveChanges -> {
                    // Fields are copied into user before any check runs, so user holds the edited
                    // values even when validation stops the save.
                    user.firstName = bi.edtFirstName.text.toString().trim()
                    user.lastName = bi.edtLastName.text.toString().trim()
                    user.email = bi.edtEmail.text.toString().trim()
                    user.phoneNumber = bi.edtPhone.text.toString().trim()
                    user.country = bi.edtCountry.text.toString().trim()
                    user.mobileCountryCode = bi.tvCountryCode.text.toString().trim()
                    // Each press adds a new CountryListObserver bound to this activity's
                    // lifecycle. LiveData calls a newly added observer with the current value once
                    // the activity is at least started, and with every later value.
                    accountViewModel.countriesLiveData.observe(this, CountryListObserver(this))

                    // Maps the shown, localized gender label back to a fixed value. The
                    // R.string.male text becomes male, and female and other work likewise; any
                    // other text, blank included, becomes an empty string.
                    val gender = bi.edtGender.text.toString().trim()
                    if (gender == getString(R.string.male))
                        user.gender = "male"
                    else if (bi.edtGender.text.toString().trim() == getString(R.string.female))
                        user.gender = "female"
                    else if (bi.edtGender.text.toString().trim() == getString(R.string.other))
                        user.gender = "other"
                    else
                        user.gender = ""
                    // Birth date and about text are stored exactly as the fields hold them, apart
                    // from trimming.
                    user.dob = bi.edtBirthDate.text.toString().trim()
                    user.aboutMe = bi.edtAbout.text.toString().trim()

                    "User : " + Gson().toJson(user)
                    // Because of this reset, a date picker opened after the press starts on today,
                    // not on the last picked date.
                    birthDateCalendar = Calendar.getInstance()
                    dateSetListener = BirthdayPickerListener(this)

                    // The checks below run in order, and only the first failing one shows a
                    // message. This first check fires only when first name, phone, email and birth
                    // date are all blank. If any of them has text, the chain moves on to the
                    // single-field checks.
                    if (bi.edtFirstName.text.toString().trim().isEmpty() &&
                        bi.edtPhone.text.toString().trim().isEmpty() &&
                        bi.edtEmail.text.toString().trim().isEmpty() &&
                        bi.edtBirthDate.text.toString().trim().isEmpty()
                    ) {
                        val snackbar = Snackbar.make(
                            bi.profileLayout, getString(R.string.err_all_fields_required),
                            Snackbar.LENGTH_LONG
                        )
                        val textView =
                            snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                        snackbar.view.setPadding(0, 0, 0, 0)
                        textView.maxLines = 3
                        snackbar.view.backgroundTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                        snackbar.show()
                        bi.edtFirstName.requestFocus()

                    } else if (bi.edtFirstName.text.toString().trim().isEmpty()) {
                        // First name is required on its own. A blank first name with, say, an
                        // email filled in reaches this branch.
                        val snackbar =
                            Snackbar.make(
                                bi.profileLayout,
                                getString(R.string.err_firstname_required),
                                Snackbar.LENGTH_LONG
                            )
                        val textView =
                            snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                        snackbar.view.setPadding(0, 0, 0, 0)
                        textView.maxLines = 3
                        snackbar.view.backgroundTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                        snackbar.show()
                        bi.edtFirstName.requestFocus()
                    } else if (!InputValidator.NAME_REGEX.matches(bi.edtFirstName.text.toString().trim())) {
                        // A non-blank first name must match InputValidator.NAME_REGEX in full,
                        // because Regex.matches requires the whole string to match.
                        val snackbar =
                            Snackbar.make(
                                bi.profileLayout,
                                getString(R.string.err_invalid_firstname),
                                Snackbar.LENGTH_LONG
                            )
                        val textView =
                            snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                        snackbar.view.setPadding(0, 0, 0, 0)
                        textView.maxLines = 3
                        snackbar.view.backgroundTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                        snackbar.show()
                        bi.edtFirstName.requestFocus()
                    } else if (bi.edtFirstName.text.toString().trim().isNotEmpty() &&
                        bi.edtFirstName.text.toString().trim().length < resources.getInteger(
                            R.integer.name_min_length
                        )
                    ) {
                        // Length limits come from integer resources and apply to the trimmed text
                        // after the regex check. By this point the isNotEmpty test is already
                        // known to be true.
                        val snackbar =
                            Snackbar.make(
                                bi.profileLayout,
                                getString(R.string.err_firstname_minimum_length_msg),
                                Snackbar.LENGTH_LONG
                            )
                        val textView =
                            snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                        snackbar.view.setPadding(0, 0, 0, 0)
                        textView.maxLines = 3
                        snackbar.view.backgroundTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                        snackbar.show()
                        bi.edtFirstName.requestFocus()
                    } else if (bi.edtFirstName.text.toString().trim().isNotEmpty() &&
                        bi.edtFirstName.text.toString().trim().length > resources.getInteger(
                            R.integer.name_max_length
                        )
                    ) {
                        // A name exactly name_max_length characters long passes. Only longer names
                        // are rejected.
                        val snackbar =
                            Snackbar.make(
                                bi.profileLayout,
                                getString(R.string.err_firstname_maximum_length_msg),
                                Snackbar.LENGTH_LONG
                            )
                        val textView =
                            snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                        snackbar.view.setPadding(0, 0, 0, 0)
                        textView.maxLines = 3
                        snackbar.view.backgroundTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                        snackbar.show()
                        bi.edtFirstName.requestFocus()
                    } else if (bi.edtLastName.text.toString().trim().isNotEmpty() && !InputValidator.NAME_REGEX.matches(
                            bi.edtLastName.text.toString()
                        )
                    ) {
                        // Last name is optional. A blank one skips this check and both length
                        // checks after it; a filled one must match NAME_REGEX.
                        val snackbar =
                            Snackbar.make(
                                bi.profileLayout,
                                getString(R.string.err_invalid_lastname),
                                Snackbar.LENGTH_LONG
                            )
                        val textView =
                            snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                        snackbar.view.setPadding(0, 0, 0, 0)
                        textView.maxLines = 3
                        snackbar.view.backgroundTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                        snackbar.show()
                        bi.edtLastName.requestFocus()
                    } else if (bi.edtLastName.text.toString().trim().isNotEmpty() &&
                        bi.edtLastName.text.toString().trim().length < resources.getInteger(
                            R.integer.name_min_length
                        )
                    ) {
                        val snackbar =
                            Snackbar.make(
                                bi.clProfile,
                                getString(R.string.err_lastname_minimum_length_msg),
                                Snackbar.LENGTH_LONG
                            )
                        val textView =
                            snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                        snackbar.view.setPadding(0, 0, 0, 0)
                        textView.maxLines = 3
                        snackbar.view.backgroundTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                        snackbar.show()
                        bi.edtLastName.requestFocus()
                    } else if (bi.edtLastName.text.toString().trim().isNotEmpty() &&
                        bi.edtLastName.text.toString().trim().length > resources.getInteger(
                            R.integer.name_max_length
                        )
                    ) {
                        val snackbar =
                            Snackbar.make(
                                bi.clProfile,
                                getString(R.string.err_lastname_maximum_length_msg),
                                Snackbar.LENGTH_LONG
                            )
                        val textView =
                            snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                        snackbar.view.setPadding(0, 0, 0, 0)
                        textView.maxLines = 3
                        snackbar.view.backgroundTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                        snackbar.show()
                        bi.edtLastName.requestFocus()
                    } else if (bi.edtEmail.text.toString().trim().isEmpty() &&
                        bi.edtPhone.text.toString().trim().isEmpty()
                    ) {
                        // At least one of email and phone is needed. A filled phone with a blank
                        // email passes here and also skips the email format check.
                        val snackbar =
                            Snackbar.make(
                                bi.profileLayout,
                                getString(R.string.err_email_phone_required),
                                Snackbar.LENGTH_LONG
                            )
                        val textView =
                            snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                        snackbar.view.setPadding(0, 0, 0, 0)
                        textView.maxLines = 3
                        snackbar.view.backgroundTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                        snackbar.show()
                    } else if (bi.edtEmail.text.toString().trim()
                            .isNotEmpty() && !InputValidator.EMAIL_REGEX.matches(
                            bi.edtEmail.text.toString().trim()
                        )
                    ) {
                        // Email is matched against InputValidator.EMAIL_REGEX only when it is not
                        // blank.
                        val snackbar =
                            Snackbar.make(
                                bi.profileLayout,
                                getString(R.string.err_invalid_email),
                                Snackbar.LENGTH_LONG
                            )
                        val textView =
                            snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                        snackbar.view.setPadding(0, 0, 0, 0)
                        textView.maxLines = 3
                        snackbar.view.backgroundTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                        snackbar.show()
                        bi.edtEmail.requestFocus()
                    } else if (bi.edtPhone.text.toString().trim()
                            .isNotEmpty() && (bi.edtPhone.text.toString().trim().length < resources.getInteger(
                            R.integer.phone_number_min_length
                        ) || bi.edtPhone.text.toString().trim().length > resources.getInteger(R.integer.number_max_length))
                    ) {
                        // A non-blank phone must be between phone_number_min_length and
                        // number_max_length characters, both inclusive. Only the trimmed phone
                        // text is counted, not the dial code.
                        val snackbar =
                            Snackbar.make(
                                bi.profileLayout,
                                getString(R.string.err_min_max_phone_number),
                                Snackbar.LENGTH_LONG
                            )
                        val textView =
                            snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                        snackbar.view.setPadding(0, 0, 0, 0)
                        textView.maxLines = 3
                        snackbar.view.backgroundTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                        snackbar.show()
                        bi.edtPhone.requestFocus()
                    } else if (bi.edtBirthDate.text.toString().trim().isEmpty()) {
                        // Birth date, gender and country are each required and checked in that
                        // order. Unlike the name checks, these three branches do not move focus.
                        val snackbar =
                            Snackbar.make(
                                bi.profileLayout,
                                getString(R.string.err_dob_required),
                                Snackbar.LENGTH_LONG
                            )
                        val textView =
                            snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                        snackbar.view.setPadding(0, 0, 0, 0)
                        textView.maxLines = 3
                        snackbar.view.backgroundTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                        snackbar.show()
                    } else if (bi.edtGender.text.toString().trim().isEmpty()) {
                        val snackbar =
                            Snackbar.make(
                                bi.profileLayout,
                                getString(R.string.err_gender_required),
                                Snackbar.LENGTH_LONG
                            )
                        val textView =
                            snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                        snackbar.view.setPadding(0, 0, 0, 0)
                        textView.maxLines = 3
                        snackbar.view.backgroundTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                        snackbar.show()
                    } else if (bi.edtCountry.text.toString().trim().isEmpty()) {
                        val snackbar =
                            Snackbar.make(
                                bi.profileLayout,
                                getString(R.string.err_country_required),
                                Snackbar.LENGTH_LONG
                            )
                        val textView =
                            snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                        snackbar.view.setPadding(0, 0, 0, 0)
                        textView.maxLines = 3
                        snackbar.view.backgroundTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                        snackbar.show()
                    } else if (bi.edtAbout.text.toString().trim()
                            .isNotEmpty() && bi.edtAbout.text.toString().trim().length > resources.getInteger(
                            R.integer.about_max_length
                        )
                    ) {
                        // About is optional. Only text longer than about_max_length after trimming
                        // is rejected.
                        val snackbar =
                            Snackbar.make(
                                bi.profileLayout,
                                getString(R.string.err_about_maximum_length_msg),
                                Snackbar.LENGTH_LONG
                            )
                        val textView =
                            snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                        snackbar.view.setPadding(0, 0, 0, 0)
                        textView.maxLines = 3
                        snackbar.view.backgroundTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                        snackbar.show()
                        bi.edtAbout.requestFocus()
                    } else {
                        // Every check has passed. The progress bar is shown and the button text
                        // cleared while the request runs.
                        app.util.ClientFactory.hideKeyboard(this)
                        bi.apProgressbar.visibility = View.VISIBLE
                        bi.btnSaveChanges.text = ""
                        // The callback's error argument goes to ToastRunnable on success and into
                        // the failure Snackbar otherwise.
                        profileViewModel.updateProfile(user) { error: String, isSuccess: Boolean, exception: String, message: String ->
                            if (isSuccess) {
                                // runOnUiThread runs the runnable at once when already on the main
                                // thread and posts it otherwise. ToastRunnable gets the tapped
                                // view and the callback's error text.
                                runOnUiThread(ToastRunnable(v, error))
                                startActivity(
                                    Intent(
                                        this,
                                        HomeActivity::class.java
                                    )
                                )
                                // Closes this activity and every activity below it in the task
                                // with the same affinity, leaving HomeActivity on top.
                                finishAffinity()
                            } else {
                                // UpdateButtonRunnable receives this activity and is run through
                                // runOnUiThread. The Snackbar below then shows the error text as
                                // it was returned.
                                runOnUiThread(UpdateButtonRunnable(this))
                                "UPDATE_FAiled : $error"
                                val snackbar =
                                    Snackbar.make(bi.profileLayout, error, Snackbar.LENGTH_LONG)
                                val textView =
                                    snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                                snackbar.view.setPadding(0, 0, 0, 0)
                                textView.maxLines = 3
                                snackbar.view.backgroundTintList =
                                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                                snackbar.show()
                            }
                        }
                    }
                }
                // Uses the same SelectionActivity country mode as the country field, but code 111
                // makes onActivityResult set the dial code and phone padding instead of the
                // country name.
                R.id.tvCountryCode -> {
                    app.util.ClientFactory.hideKeyboard(this)
                    startActivityForResult(
                        Intent(this, SelectionActivity::class.java).putExtra(
                            "isFromCountrySelection",
                            true
                        ), 111
                    )
                    overridePendingTransition(R.anim.anim_none, R.anim.anim_none)
                }
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        // Opens the picker only for code 24 with every result granted. A denial or an empty
        // result array, as on a cancelled request, does nothing. super is not called.
        if (requestCode == 24 && grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            openImagePicker()
        }
    }

    companion object {
        const val ZERO = 0
    }
}
