/*
 * Renders a scrollable profile form whose visible fields, their order and their required flags
 * come from the spec, and sends the entered values to onSubmit as a BasicInfoInput.
 * SeldaroBasicInfoForm keeps each value in remembered state and draws a LabeledField or a
 * GenderSelector for each listed field. Each recomposition recomputes which required values are
 * missing, and that result enables or disables the submit button. The caller owns submitting and
 * error, so the form only displays them and never resets them.
 */
package com.seldaro.ui.component.profilegate

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import com.seldaro.ui.theme.SeldaroDesignSystem

@Composable
fun SeldaroBasicInfoForm(
    spec: BasicInfoFieldSpec,
    prefill: BasicInfoPrefill,
    submitting: Boolean,
    error: String?,
    onSubmit: (BasicInfoInput) -> Unit,
) {
    // Prefill is read only on first composition; later changes to prefill do not overwrite what
    // the user has typed.
    var name by remember { mutableStateOf(prefill.name) }
    var whatsapp by remember { mutableStateOf(prefill.whatsapp) }
    var address by remember { mutableStateOf(prefill.address) }
    // Business type and role always start empty, unlike the three prefilled text fields.
    var businessTypeId by remember { mutableStateOf("") }
    var jobTypeName by remember { mutableStateOf("") }
    var gender by remember { mutableStateOf(0) } // 1 Male 2 Female 3 Other, 0 = unset

    // Whitespace-only text such as "  " counts as missing. A field listed in required but absent
    // from fields is never rendered, so the button stays disabled unless its prefill is non-blank.
    val missingRequired = spec.required.any { req ->
        when (req) {
            ProfileField.NAME -> name.isBlank()
            ProfileField.WHATSAPP -> whatsapp.isBlank()
            ProfileField.ADDRESS -> address.isBlank()
            ProfileField.BUSINESS_TYPE -> businessTypeId.isBlank()
            ProfileField.JOB_TYPE -> jobTypeName.isBlank()
            // Gender only becomes non-zero through a chip click.
            ProfileField.GENDER -> gender == 0
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(SeldaroDesignSystem.spacing.xxl),
        verticalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.md),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(spec.title, style = MaterialTheme.typography.headlineSmall)
        spec.subtitle?.let {
            Text(
                it,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        Spacer(Modifier.height(SeldaroDesignSystem.spacing.sm))

        // Fields render in the order of spec.fields; req only changes the label.
        spec.fields.forEach { field ->
            val req = field in spec.required
            when (field) {
                ProfileField.NAME -> LabeledField(
                    "Your name", name, req, KeyboardType.Text,
                ) { name = it }
                ProfileField.WHATSAPP -> LabeledField(
                    "WhatsApp number", whatsapp, req, KeyboardType.Phone,
                ) { whatsapp = it }
                ProfileField.ADDRESS -> LabeledField(
                    "Address", address, req, KeyboardType.Text,
                ) { address = it }
                ProfileField.BUSINESS_TYPE -> LabeledField(
                    "Business type", businessTypeId, req, KeyboardType.Text,
                ) { businessTypeId = it }
                ProfileField.JOB_TYPE -> LabeledField(
                    "Your role", jobTypeName, req, KeyboardType.Text,
                ) { jobTypeName = it }
                // Gender gets no required marker even when it is required.
                ProfileField.GENDER -> GenderSelector(gender) { gender = it }
            }
        }

        // A non-null error stays visible until the caller clears it, even while the user edits
        // fields.
        if (error != null) {
            Text(
                error,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Spacer(Modifier.height(SeldaroDesignSystem.spacing.xs))
        // Values go out exactly as typed, without trimming, and jobTypeName and gender are passed
        // by name.
        Button(
            onClick = {
                onSubmit(
                    BasicInfoInput(
                        name, whatsapp, address,
                        businessTypeId, jobTypeName = jobTypeName, gender = gender,
                    ),
                )
            },
            enabled = !submitting && !missingRequired,
            modifier = Modifier.fillMaxWidth(),
        ) {
            // The spinner replaces the label, so the button keeps its width but shows no text.
            if (submitting) {
                CircularProgressIndicator(
                    modifier = Modifier.size(SeldaroDesignSystem.icons.sm),
                )
            } else {
                Text(spec.submitLabel)
            }
        }
    }
}

@Composable
private fun LabeledField(
    label: String,
    value: String,
    required: Boolean,
    keyboardType: KeyboardType,
    onChange: (String) -> Unit,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onChange,
        label = { Text(if (required) "$label *" else label) },
        modifier = Modifier.fillMaxWidth(),
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        singleLine = true,
    )
}

@Composable
private fun GenderSelector(gender: Int, onChange: (Int) -> Unit) {
    // The numbers match the codes on the gender state, where 0 means unset.
    val options = listOf(1 to "Male", 2 to "Female", 3 to "Other")
    Row(
        horizontalArrangement = Arrangement.spacedBy(SeldaroDesignSystem.spacing.sm),
        verticalAlignment = Alignment.Top,
    ) {
        options.forEach { (value, label) ->
            FilterChip(
                selected = gender == value,
                onClick = { onChange(value) },
                label = { Text(label) },
            )
        }
    }
}
