/*
 * Lets the user view and edit their profile. onCreateView builds a ProfileBinding from the
 * inflated layout, onViewCreated loads countries, genders and the stored profile, and every
 * registered click goes through onClick. Country, dial code and gender come back from
 * SelectionActivity, and a new photo comes back from a chooser that offers the camera or the
 * document picker. All of these results arrive through onActivityResult, keyed by the request
 * codes in the companion object. Results and form input are written into the shared user object,
 * which Save validates and passes to updateProfile. The temporary photo path set by
 * openImagePicker must still be held when the camera result arrives.
 */
package app.profile.listeners

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.databinding.ProfileBinding
import app.data.prefs.PreferenceStore
import app.viewmodel.AccountViewModel
import app.viewmodel.SelectionViewModel
import app.ui.FilePathResolver
import app.util.ClientFactory
import auth.provider.InputValidator
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import com.dratevan.data.entity.Selection
import com.dratevan.data.entity.User
import com.dratevan.ui.screen.account.SelectionActivity
import de.hdodenhof.circleimageview.CircleImageView
import java.io.File
import java.io.IOException
import java.util.Calendar

/**
 * The fragment is its own click listener, so onClick tells the registered views apart by id.
 */
class ProfileEditFragment : Fragment(), View.OnClickListener {

    @JvmField var user = User(0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", 0, 0, 0, 0, "", 0, 0, 0,
        0)
    /**
     * Set in onViewCreated. The birth-date picker reads its year, month and day with a non-null
     * assertion, so a date click before onViewCreated would throw.
     */
    @JvmField var calendar: Calendar? = null
    var dateSetListener: DatePickerDialog.OnDateSetListener? = null
    /**
     * Shared by the gender, country and dial-code results, so it holds whichever selection came
     * back most recently.
     */
    var selectedItem: Selection? = null

    lateinit var binding: ProfileBinding
    lateinit var localStore: PreferenceStore
    lateinit var profileViewModel: AccountViewModel
    lateinit var formViewModel: SelectionViewModel
    /**
     * Null when the fragment has no context at onViewCreated. Every use goes through a null check.
     */
    var progressDialog: Dialog? = null

    override
    fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root must be a ScrollView, because the cast when building the binding fails for any
        // other root type.
        val view = layoutInflater.inflate(R.layout.layout_profile, container, false)

        // Looks up a child view that the layout must contain
        fun <T : View> findRequired(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Every view below is required. A layout without one of them fails here with the missing
        // resource name instead of failing later on a null view.
        val btnSaveChanges = findRequired<MaterialButton>(R.id.btnSaveChanges)
        val clProfile = findRequired<ConstraintLayout>(R.id.clProfile)
        val edtAbout = findRequired<EditText>(R.id.edtAbout)
        val edtEmail = findRequired<EditText>(R.id.edtEmail)
        val edtFirstName = findRequired<EditText>(R.id.edtFirstName)
        val edtLastName = findRequired<EditText>(R.id.edtLastName)
        val edtPhoneNumber = findRequired<EditText>(R.id.edtPhoneNumber)
        val edtUserBirthDate = findRequired<EditText>(R.id.edtUserBirthDate)
        val edtUserCountry = findRequired<EditText>(R.id.edtUserCountry)
        val edtUserGender = findRequired<EditText>(R.id.edtUserGender)
        val epProgressBar = findRequired<ProgressBar>(R.id.epProgressBar)
        val ivCamera = findRequired<ImageView>(R.id.ivCamera)
        val ivProfile = findRequired<CircleImageView>(R.id.ivProfile)
        val tvAbout = findRequired<TextView>(R.id.tvAbout)
        val tvBirthDate = findRequired<TextView>(R.id.tvBirthDate)
        val tvCountry = findRequired<TextView>(R.id.tvCountry)
        val tvCountryCode = findRequired<TextView>(R.id.tvCountryCode)
        val tvEmail = findRequired<TextView>(R.id.tvEmail)
        val tvFirstName = findRequired<TextView>(R.id.tvFirstName)
        val tvGender = findRequired<TextView>(R.id.tvGender)
        val tvLastName = findRequired<TextView>(R.id.tvLastName)
        val tvPhoneNumber = findRequired<TextView>(R.id.tvPhoneNumber)

        // The binding is built by hand from the views found above. The argument order must match
        // the ProfileBinding constructor, which takes the root first.
        binding = ProfileBinding(
            view as ScrollView, btnSaveChanges, clProfile, edtAbout, edtEmail,
            edtFirstName, edtLastName, edtPhoneNumber, edtUserBirthDate, edtUserCountry,
            edtUserGender, epProgressBar, ivCamera, ivProfile, tvAbout, tvBirthDate,
            tvCountry, tvCountryCode, tvEmail, tvFirstName, tvGender,
            tvLastName, tvPhoneNumber
        )

        return view
    }

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ViewModel is scoped to this fragment, so it lives as long as the fragment does and
        // no longer.
        profileViewModel = ViewModelProvider(this)[AccountViewModel::class.java]

        binding.ivProfile.setImageResource(R.drawable.ic_profile)

        // calendar and dateSetListener must exist before the click listeners are set at the end of
        // this method. The birth-date click depends on both of them.
        calendar = Calendar.getInstance()
        dateSetListener = DobDateSetListener(this)

        progressDialog = context?.let { ctx ->
            ClientFactory.createProgressDialog(ctx)
        }

        localStore = PreferenceStore(requireContext())

        formViewModel = ViewModelProvider(this)[SelectionViewModel::class.java]
        // Both lists are requested before the profile, so the selection data can load alongside
        // it.
        formViewModel.loadAllCountries()
        formViewModel.loadGenders()

        // The dialog is shown before the profile request starts. The companion's hideProgress
        // dismisses it.
        progressDialog?.show()
        profileViewModel.getProfile(localStore.getUserId(), UserProfileBinder(this))

        // Listeners are attached last, once every field they use has been set.
        binding.tvCountryCode.setOnClickListener(this)
        binding.btnSaveChanges.setOnClickListener(this)
        binding.edtUserCountry.setOnClickListener(this)
        binding.edtUserGender.setOnClickListener(this)
        binding.edtUserBirthDate.setOnClickListener(this)
        binding.ivCamera.setOnClickListener(this)
    }

    /**
     * This uses the deprecated startActivityForResult flow. All four request codes started from
     * this fragment come back here.
     */
    @Suppress("DEPRECATION")
    override
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored, and so are results that arrive while the fragment is
        // detached, because the branches below need requireActivity and the binding.
        if (resultCode != Activity.RESULT_OK || !isAdded) return

        when (requestCode) {
            // The chooser returns here both for a picked document and for a camera capture.
            PICK_FROM_ALBUM_CODE -> {
                if (data != null) {
                    try {
                        val imageUri = data.data

                        val selectedPath = "" + data.data?.path

                        // A result with a URI is a picked document. Its size is checked in whole
                        // megabytes using integer division. For example, 15,728,639 bytes gives
                        // 15,359 KB, which gives 14 MB and is accepted, while 15,728,640 bytes
                        // gives 15,360 KB, which gives 15 MB and is rejected.
                        if (imageUri != null) {
                            val file = File(FilePathResolver.getPath(requireActivity(), imageUri))
                            val fileSizeInKB = file.length() / 1024
                            val fileSizeInMB = fileSizeInKB / 1024

                            if (fileSizeInMB < 15) {
                                // The stored value is the local file path rather than the content
                                // URI. loadProfileImage receives that path.
                                user.profileImage = Uri.fromFile(file).path.toString()
                                loadProfileImage(user.profileImage)
                            } else {
                                val layout = binding.clProfile
                                showSnackbar(layout, getString(R.string.err_image_size), R.color.red)
                            }
                        } else {
                            // A result with no URI is treated as a camera capture, which was
                            // written to the temporary file created in openImagePicker.
                            user.profileImage = tempPhotoPath
                            loadProfileImage(user.profileImage)
                        }
                    } catch (e: Exception) {
                        // Errors from path resolution or file access end up here. Only a generic
                        // message is shown, and only while the fragment is still attached to its
                        // activity.
                        if (activity != null && isAdded) {
                            val layout = binding.rootView
                            val message = getString(R.string.err_message)
                            val fragmentActivity = requireActivity()
                            val snackbar = Snackbar.make(layout, message, Snackbar.LENGTH_SHORT)
                            snackbar.view.backgroundTintList =
                                ColorStateList.valueOf(ContextCompat.getColor(fragmentActivity, R.color.red))
                            snackbar.show()
                            e.printStackTrace()
                        }
                    }
                } else {
                    // Some camera apps return no Intent at all. That case is also read as a
                    // capture saved to tempPhotoPath.
                    user.profileImage = tempPhotoPath
                    loadProfileImage(user.profileImage)
                }
            }
            REQ_GENDER_SELECTION -> {
                // The extra is read twice: once to check that it is present and non-null, and once
                // to store it. The non-null assertion below relies on the first read.
                if (data != null && data.hasExtra("objSelection") && data.getParcelableExtra<Selection>("objSelection") != null) {
                    selectedItem = data.getParcelableExtra("objSelection")
                    // Only the field text changes here. user.gender is derived from this text when
                    // Save is pressed.
                    binding.edtUserGender.setText(selectedItem!!.name)
                }
            }
            REQ_COUNTRY_SELECTION -> {
                if (data != null) {
                    if (data.hasExtra("objSelection") && data.getParcelableExtra<Selection>("objSelection") != null) {
                        selectedItem = data.getParcelableExtra("objSelection")
                        binding.edtUserCountry.setText(selectedItem?.name)
                        // Only this branch sets countryId. Saving later overwrites user.country
                        // from the field text but leaves countryId as it is.
                        user.country = selectedItem!!.name
                        user.countryId = selectedItem!!.id.toString()
                    } else {
                        // The selection came back without an object, so the country shown in the
                        // field is kept.
                        user.country = binding.edtUserCountry.text.toString()
                    }
                }
            }
            REQ_COUNTRY_CODE_SELECTION -> {
                if (data != null && data.hasExtra("objSelection") && data.getParcelableExtra<Selection>("objSelection") != null) {
                    selectedItem = data.getParcelableExtra("objSelection")
                    binding.tvCountryCode.text = selectedItem!!.dialCode
                    // A null dial code becomes an empty string. Its length, length 0 included,
                    // then falls to the else branch and leaves the padding unchanged.
                    user.mobileCountryCode = selectedItem!!.dialCode.orEmpty()
                    val length = user.mobileCountryCode.length
                    // The left padding widens with the dial code length so the number does not run
                    // under the code label. For example, a code of length 3 gives padLeft(95).
                    // Lengths not listed, such as 9 to 15, keep the current padding.
                    when (length) {
                        2 -> padLeft(70)
                        3 -> padLeft(95)
                        4 -> padLeft(100)
                        5 -> padLeft(110)
                        6 -> padLeft(110)
                        7 -> padLeft(120)
                        8 -> padLeft(140)
                        16 -> padLeft(200)
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Set by openImagePicker and read when PICK_FROM_ALBUM_CODE returns without a URI. The path
     * must still be held when that result arrives.
     */
    var tempPhotoFile: File? = null
    var tempPhotoPath: String? = null

    /**
     * Builds a chooser whose main option is the document picker, with the camera as an extra
     * choice. Both options report back under PICK_FROM_ALBUM_CODE.
     */
    fun openImagePicker() {
        try {
            // The file is created in the app's external Pictures directory, so the camera app has
            // a place to write the full-size image.
            tempPhotoFile = File.createTempFile(
                "IMG_",
                ".jpg",
                context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            )
        } catch (e: IOException) {
            e.printStackTrace()
            // If the file cannot be created, nothing is launched and tempPhotoPath keeps its
            // previous value.
            return
        }

        tempPhotoPath = tempPhotoFile!!.path

        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val path = tempPhotoFile!!.path
        val absolutePath = tempPhotoFile!!.absolutePath
        // AUTHORITY must match a FileProvider declared for this app, otherwise getUriForFile
        // throws. The camera receives this content URI rather than a raw file path.
        val filePhoto =
            FileProvider.getUriForFile(requireActivity(), AUTHORITY, tempPhotoFile!!)

        val filePhotoString: String = filePhoto.toString()
        val text = "filePhoto: $filePhotoString "
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, filePhoto)
        // These flags let the app that handles the capture read and write the target URI.
        captureIntent.addFlags(
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        )
        captureIntent.putExtra(Intent.EXTRA_TEXT, "Camera")

        // Below Lollipop the intent's grant flags do not reach the EXTRA_OUTPUT URI. Each app that
        // can handle the capture intent is therefore granted access directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            val resInfoList = requireContext().packageManager
                ?.queryIntentActivities(
                    captureIntent,
                    PackageManager.MATCH_DEFAULT_ONLY
                )

            for (resolveInfo in resInfoList!!) {
                val packageName = resolveInfo.activityInfo.packageName
                requireContext().grantUriPermission(
                    packageName,
                    filePhoto,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
            }
        }

        // The type is opened to every MIME type, and EXTRA_MIME_TYPES narrows it back to images.
        val pickIntent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            .setType("*/*")
            .putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*"))

        val chooserIntent = Intent(Intent.ACTION_CHOOSER)
        chooserIntent.putExtra(Intent.EXTRA_INTENT, pickIntent)
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Select from:")
        // EXTRA_INITIAL_INTENTS adds the camera option to the chooser next to the document picker.
        chooserIntent.putExtra(
            Intent.EXTRA_INITIAL_INTENTS,
            arrayOf<Intent>(captureIntent)
        )

        startActivityForResult(chooserIntent, PICK_FROM_ALBUM_CODE)
    }

    override
    fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.ivBack -> activity?.finish()
            // From Q on, the picker opens with no permission check. Below Q all three permissions
            // must be held, or they are requested under PICK_FROM_ALBUM_CODE and
            // onRequestPermissionsResult opens the picker once they are granted.
            R.id.ivCamera -> {
                // On Q and later, the picker opens without a storage or camera permission check.
                // Below that, all three permissions must already be granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    openImagePicker()
                } else {
                    val hasReadStoragePermission: Int =
                        requireContext().run { ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) }
                    val hasWriteStoragePermission: Int =
                        requireContext().run { ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) }
                    val hasCameraPermission: Int = requireContext().run { ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.CAMERA) }

                    if (hasReadStoragePermission == PackageManager.PERMISSION_GRANTED && hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED && hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
                        openImagePicker()
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(
                            arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA),
                            PICK_FROM_ALBUM_CODE
                        )
                    }
                }
            }
            // The form fields are copied into user before validation runs. A failed check
            // therefore still leaves the edited values in user.
            R.id.btnSaveChanges -> {
                user.firstName = binding.edtFirstName.text.toString().trim()
                user.lastName = binding.edtLastName.text.toString().trim()
                user.email = binding.edtEmail.text.toString().trim()
                user.phoneNumber = binding.edtPhoneNumber.text.toString().trim()
                // The shown gender label is localised, so it is mapped back to a fixed value. Any
                // text that matches none of the three strings is stored as an empty string.
                user.gender = when (binding.edtUserGender.trimmedText()) {
                    getString(R.string.male) -> "male"
                    getString(R.string.female) -> "female"
                    getString(R.string.other) -> "other"
                    else -> ""
                }
                user.dob = binding.edtUserBirthDate.text.toString().trim()
                user.aboutMe = binding.edtAbout.text.toString().trim()
                user.country = binding.edtUserCountry.text.toString().trim()

                var validation = true

                // The checks run in order and stop at the first one that fails. Only one error
                // snackbar is shown per press, and focus moves to the field involved where one is
                // set.
                if (isAdded) {
                    val firstName: String = binding.edtFirstName.trimmedText()

                    // This combined message appears only when first name, phone, email and birth
                    // date are all empty at once.
                    if (binding.edtFirstName.trimmedText().isEmpty() && binding.edtPhoneNumber.trimmedText().isEmpty() && binding.edtEmail.trimmedText().isEmpty() && binding.edtUserBirthDate.trimmedText().isEmpty()) {
                        validation = false
                        val layout = binding.clProfile
                        showSnackbar(layout, getString(R.string.err_all_fields_required), R.color.red)
                        binding.edtFirstName.requestFocus()
                    } else if (binding.edtFirstName.trimmedText().isEmpty()) {
                        validation = false
                        val layout = binding.clProfile
                        showSnackbar(layout, getString(R.string.err_firstname_required), R.color.red)
                        binding.edtFirstName.requestFocus()
                    } else if (!InputValidator.NAME_REGEX.matches(firstName)) {
                        validation = false
                        val layout = binding.clProfile
                        showSnackbar(layout, getString(R.string.err_invalid_firstname), R.color.red)
                        binding.edtFirstName.requestFocus()
                    } else if (binding.edtFirstName.trimmedText().isNotEmpty() && binding.edtFirstName.trimmedText().length < resources.getInteger(R.integer.name_min_length)) {
                        validation = false
                        val layout = binding.clProfile
                        showSnackbar(layout, getString(R.string.err_firstname_minimum_length_msg), R.color.red)
                        binding.edtFirstName.requestFocus()
                    } else if (binding.edtFirstName.trimmedText().isNotEmpty() && binding.edtFirstName.trimmedText().length > resources.getInteger(R.integer.name_max_length)) {
                        validation = false
                        val layout = binding.clProfile
                        showSnackbar(layout, getString(R.string.err_firstname_maximum_length_msg), R.color.red)
                        binding.edtFirstName.requestFocus()
                    } else if (binding.edtLastName.trimmedText().isNotEmpty() && !InputValidator.NAME_REGEX.matches(binding.edtLastName.text.toString())) {
                        validation = false
                        val layout = binding.clProfile
                        showSnackbar(layout, getString(R.string.err_invalid_lastname), R.color.red)
                        binding.edtLastName.requestFocus()
                    } else if (binding.edtLastName.trimmedText().isNotEmpty() && binding.edtLastName.trimmedText().length < resources.getInteger(R.integer.name_min_length)) {
                        validation = false
                        val layout = binding.clProfile
                        showSnackbar(layout, getString(R.string.err_lastname_minimum_length_msg), R.color.red)
                        binding.edtLastName.requestFocus()
                    } else if (binding.edtLastName.trimmedText().isNotEmpty() && binding.edtLastName.trimmedText().length > resources.getInteger(R.integer.name_max_length)) {
                        validation = false
                        val layout = binding.clProfile
                        showSnackbar(layout, getString(R.string.err_lastname_maximum_length_msg), R.color.red)
                        binding.edtLastName.requestFocus()
                    } else if (binding.edtPhoneNumber.trimmedText().isEmpty() && binding.edtEmail.trimmedText().isEmpty()) {
                        validation = false
                        val layout = binding.clProfile
                        showSnackbar(layout, getString(R.string.err_email_phone_required), R.color.red)
                    } else if (binding.edtEmail.trimmedText().isNotEmpty() && !InputValidator.EMAIL_REGEX.matches(binding.edtEmail.trimmedText())) {
                        validation = false
                        val layout = binding.clProfile
                        showSnackbar(layout, getString(R.string.err_invalid_email), R.color.red)
                        binding.edtEmail.requestFocus()
                    } else if (binding.edtPhoneNumber.trimmedText().isNotEmpty() && (binding.edtPhoneNumber.trimmedText().length < resources.getInteger(R.integer.phone_number_min_length) || binding.edtPhoneNumber.trimmedText().length > resources.getInteger(R.integer.number_max_length))) {
                        validation = false
                        val layout = binding.clProfile
                        showSnackbar(layout, getString(R.string.err_min_max_phone_number), R.color.red)
                        binding.edtPhoneNumber.requestFocus()
                    } else if (binding.edtUserBirthDate.trimmedText().isEmpty()) {
                        validation = false
                        val layout = binding.clProfile
                        showSnackbar(layout, getString(R.string.err_dob_required), R.color.red)
                    } else if (binding.edtUserGender.trimmedText().isEmpty()) {
                        validation = false
                        val layout = binding.clProfile
                        showSnackbar(layout, getString(R.string.err_gender_required), R.color.red)
                    } else if (binding.edtUserCountry.trimmedText().isEmpty()) {
                        validation = false
                        val layout = binding.clProfile
                        showSnackbar(layout, getString(R.string.err_country_required), R.color.red)
                    } else if (binding.edtAbout.text.trim().length > 500) {
                        validation = false
                        val layout = binding.clProfile
                        showSnackbar(layout, getString(R.string.err_about_maximum_length_msg), R.color.red)
                        binding.edtAbout.requestFocus()
                    }
                }

                if (validation) {
                    // The button text is cleared while the progress bar runs on top of it, and the
                    // callback below restores it.
                    binding.btnSaveChanges.text = ""
                    binding.epProgressBar.visibility = View.VISIBLE
                    // This is the same User instance, not a copy. Edits made to user before the
                    // callback runs are visible through it.
                    val responseSnapshot = user

                    profileViewModel.updateProfile(responseSnapshot) { message, status, firstName, countryCode ->
                        if (isAdded) {
                            if (status) {
                                // On success the host activity's result is set to RESULT_OK.
                                activity?.setResult(Activity.RESULT_OK)
                                showSnackbar(binding.clProfile, message, R.color.green)
                                binding.epProgressBar.visibility = View.GONE
                                binding.btnSaveChanges.text = v.resources.getString(R.string.save_changes)
                            } else {
                                binding.epProgressBar.visibility = View.INVISIBLE
                                binding.btnSaveChanges.text = requireActivity().getString(R.string.save_changes)
                                showSnackbar(binding.clProfile, message, R.color.red)
                            }
                        }
                    }
                }
            }
            R.id.edtUserCountry -> {
                activity?.let { ClientFactory.hideKeyboard(it) }

                // The country field and the dial code open the same selection screen. Only the
                // request code tells the two results apart in onActivityResult.
                startActivityForResult(
                    Intent(v.context, SelectionActivity::class.java)
                        .putExtra("isFromCountrySelection", true),
                    REQ_COUNTRY_SELECTION
                )
            }
            R.id.tvCountryCode -> {
                activity?.let { ClientFactory.hideKeyboard(it) }

                startActivityForResult(
                    Intent(v.context, SelectionActivity::class.java)
                        .putExtra("isFromCountrySelection", true),
                    REQ_COUNTRY_CODE_SELECTION
                )
            }
            // Unlike the country clicks, this one does not hide the keyboard first.
            R.id.edtUserGender -> startActivityForResult(
                Intent(v.context, SelectionActivity::class.java)
                    .putExtra("isFromGenderSelection", true),
                REQ_GENDER_SELECTION
            )
            R.id.edtUserBirthDate -> {
                // The dialog opens on the date held in calendar and reports the picked date
                // through dateSetListener.
                val datePickerDialog1 = DatePickerDialog(
                    v.context, R.style.MyTimePickerDialogTheme, dateSetListener,
                    calendar!![Calendar.YEAR],
                    calendar!![Calendar.MONTH],
                    calendar!![Calendar.DAY_OF_MONTH]
                )
                // The upper limit is the current time, so a birth date in the future cannot be
                // picked.
                datePickerDialog1.datePicker.maxDate = Calendar.getInstance().timeInMillis
                datePickerDialog1.show()

            }
        }
    }

    override
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {

        when (requestCode) {
            // The picker opens only when exactly three results come back and all of them are
            // granted. Any denial, or a cancelled request that returns an empty array, does
            // nothing.
            PICK_FROM_ALBUM_CODE ->
                if (grantResults.size == 3 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[2] == PackageManager.PERMISSION_GRANTED
                ) {

                    openImagePicker()

                }
        }
    }

    /**
     * Loads the image at the given path as a bitmap, tied to this fragment's lifecycle. Only
     * onResourceReady touches the view, so a failed, cleared or started load leaves the current
     * image in place.
     */
    fun loadProfileImage(path: String?) {
        val target = Glide.with(this)
            .asBitmap()
            .load(path)
            .into(object : CustomTarget<Bitmap>() {
                override
                fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    binding.ivProfile.setImageBitmap(resource)
                }

                override
                fun onLoadCleared(placeholder: Drawable?) {
                }

                override
                fun onLoadStarted(placeholder: Drawable?) {
                }

                override
                fun onLoadFailed(errorDrawable: Drawable?) {
                }
            })
    }

    /**
     * Converts dp to pixels by rounding to the nearest whole number. For example, size 95 at
     * density 2.0 gives 95 × 2 + 0.5 = 190.5, so 190 px of left padding, and the right padding is
     * always 20 dp, which gives 40 px at that density.
     */
    private fun padLeft(size: Int) {
        val dp = requireActivity().resources.displayMetrics.density
        val contactNumberHeight = (size * dp + 0.5f).toInt()
        val contactNumberWidth = (20 * dp + 0.5f).toInt()
        binding.edtPhoneNumber.setPadding(
            contactNumberHeight, 0, contactNumberWidth, 0
        )
    }

    private fun EditText.trimmedText(): String = text.toString().trim()

    // Long snackbar with up to three lines of text on the given background colour
    private fun showSnackbar(anchor: View, message: String, colorRes: Int) {
        val fragmentActivity = requireActivity()
        val snackbar = Snackbar.make(anchor, message, Snackbar.LENGTH_LONG)
        val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
        snackbar.view.setPadding(0, 0, 0, 0)
        textView.maxLines = 3
        snackbar.view.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(fragmentActivity, colorRes))
        snackbar.show()
    }

    companion object {
        private const val AUTHORITY = "com.dratevan.fileprovider"
        /**
         * Used both as the chooser's request code and as the permission request code. Each of
         * onActivityResult and onRequestPermissionsResult matches on it separately.
         */
        private const val PICK_FROM_ALBUM_CODE = 23
        private const val REQ_COUNTRY_SELECTION = 101
        private const val REQ_GENDER_SELECTION = 103
        private const val REQ_COUNTRY_CODE_SELECTION = 111

        /**
         * Dismisses the dialog only when it exists and is showing, so this may be called more than
         * once, or before the dialog is created, without effect.
         */
        fun hideProgress(fragment: ProfileEditFragment) {
            if (fragment.progressDialog == null) return
            if (fragment.progressDialog!!.isShowing) fragment.progressDialog!!.dismiss()
        }
    }
}
