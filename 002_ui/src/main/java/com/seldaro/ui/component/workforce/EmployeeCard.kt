/*
 * Renders one employee as a fixed-height, tappable card: an avatar beside the name and email in a
 * shaded header, a dotted divider, then a footer line with phone number and job type. Every shown
 * value is read from a single EmployeeWithUser, and a tap hands that same object back to the
 * caller. Sizes mix fixed dp values with SeldaroDesignSystem tokens, and each nested layer pads
 * only start, top and end, so content packs toward the top with no bottom inset.
 */
package com.seldaro.ui.component.workforce

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BusinessCenter
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.seldaro.core.feature.employee.model.EmployeeWithUser
import com.seldaro.ui.component.image.ImageView
import com.seldaro.ui.component.visual.DottedLine
import com.seldaro.ui.theme.SeldaroDesignSystem

/**
 * onClick defaults to a no-op, so callers that only display the card can omit it while the Surface
 * still reacts to taps.
 */
@Composable
fun EmployeeCard(
    employeeWithUser: EmployeeWithUser,
    onClick: (EmployeeWithUser) -> Unit = {}
){
    // The padding comes after height in the modifier chain and Surface draws its shape and shadow
    // after the given modifier, so this padding acts as an outer margin: the 124dp includes it,
    // and stacked cards are separated by it.
    Surface(
        onClick = { onClick(employeeWithUser)},
        modifier = Modifier
            .height(124.dp)
            .padding(
                start = SeldaroDesignSystem.spacing.sm,
                top = SeldaroDesignSystem.spacing.sm,
                end = SeldaroDesignSystem.spacing.sm
            ),
        shape = SeldaroDesignSystem.shapes.large,
        color = MaterialTheme.colorScheme.surfaceContainerLowest,
        shadowElevation = SeldaroDesignSystem.spacing.xs,
    ) {

        // Fills the card's inner area and stacks three parts in order: the header Row, the
        // DottedLine, then the footer Row.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(
                    start = SeldaroDesignSystem.spacing.sm,
                    top = SeldaroDesignSystem.spacing.sm,
                    end = SeldaroDesignSystem.spacing.sm
                ),
        ) {

            // The header has a fixed 68dp height and its own small-shaped background, so the
            // avatar and text columns share a bounded strip whatever the text length.
            Row(
                modifier = Modifier
                    .height(68.dp)
                    .fillMaxWidth()
                    .background(
                        color = MaterialTheme.colorScheme.surfaceContainerLow,
                        shape = SeldaroDesignSystem.shapes.small
                    )
                    .padding(
                        start = SeldaroDesignSystem.spacing.sm,
                        top = SeldaroDesignSystem.spacing.sm,
                        end = SeldaroDesignSystem.spacing.sm
                    )
            ) {
                    // A 57dp square holding the avatar, using the same background color and shape
                    // as the header so it blends into it.
                    Box(
                        modifier = Modifier.height(57.dp)
                            .width(57.dp)
                            .background(
                                color = MaterialTheme.colorScheme.surfaceContainerLow,
                                shape = SeldaroDesignSystem.shapes.small
                            )
                            .padding(
                                start = SeldaroDesignSystem.spacing.sm,
                                top = SeldaroDesignSystem.spacing.sm,
                                end = SeldaroDesignSystem.spacing.sm
                            )
                    ) {
                        // The image is looked up by the employee's user id and business id, not by
                        // any field of the user record.
                        ImageView(employeeWithUser.employee.employeeUserId, employeeWithUser.employee.businessId)
                    }

                // As the only weighted child of the header Row, this column takes all width left
                // after the 57dp avatar box, so the 0.5f value does not split space with anything
                // here.
                Column(
                    modifier = Modifier
                        .weight(0.5f)
                        .fillMaxHeight()
                        .padding(start = SeldaroDesignSystem.spacing.sm)
                ) {

                    // The Row's sectionGap height bounds the name Text inside it, so the 85dp
                    // requested below is clipped to the Row.
                    Row(
                        modifier = Modifier.height(SeldaroDesignSystem.spacing.sectionGap)
                    ) {
                        // A long name is cut to one line ending in an ellipsis.
                        Text(
                            text = employeeWithUser.name,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            textAlign = TextAlign.Start,
                            modifier = Modifier
                                .height(85.dp)
                                .fillMaxWidth()
                        )
                    }

                    // The email line is as tall as the icon, xxl, with the text limited further to
                    // xl.
                    Row(
                        modifier = Modifier
                            .height(SeldaroDesignSystem.spacing.xxl)
                            .fillMaxWidth()
                    ) {
                        // The xxs top padding nudges the icon down to line up with the text
                        // baseline beside it.
                        Icon(
                            Icons.Default.Email, contentDescription = "Email",
                            tint = MaterialTheme.colorScheme.outline,
                            modifier = Modifier
                                .width(SeldaroDesignSystem.spacing.xxl)
                                .height(SeldaroDesignSystem.spacing.xxl)
                                .padding(top = SeldaroDesignSystem.spacing.xxs),
                        )
                        // Up to two lines are allowed, but only as much as fits in the xl height
                        // shows; overflow ends in an ellipsis.
                        Text(
                            text = employeeWithUser.email,
                            color = MaterialTheme.colorScheme.outline,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            textAlign = TextAlign.Start,
                            modifier = Modifier
                                .height(SeldaroDesignSystem.spacing.xl)
                                .fillMaxWidth()
                        )
                    }
                }
                }

                // Separates the shaded header from the contact footer.
                DottedLine()

                // The footer has no width modifier of its own; its single weighted child below
                // decides how wide the content spreads.
                Row(
                    modifier = Modifier
                        .height(SeldaroDesignSystem.spacing.xxl),
                ) {
                    // Centers the icons and labels vertically within the xxl height.
                    Row(
                        modifier = Modifier
                            .height(SeldaroDesignSystem.spacing.xxl)
                            .weight(0.5f)
                            .fillMaxWidth()
                            .fillMaxSize(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Same sizing and top padding as the email icon, so all card icons match.
                        Icon(
                            Icons.Default.Phone, contentDescription = "Phone",
                            tint = MaterialTheme.colorScheme.outline,
                            modifier = Modifier
                                .width(SeldaroDesignSystem.spacing.xxl)
                                .height(SeldaroDesignSystem.spacing.xxl)
                                .padding(top = SeldaroDesignSystem.spacing.xxs),
                        )
                        // Dial code and mobile are joined with no separator, e.g. "+1" and
                        // "5550100" give "+15550100".
                        Text(
                            text = employeeWithUser.dialCode + employeeWithUser.mobile,
                            color = MaterialTheme.colorScheme.outline,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.labelSmall,
                            modifier = Modifier
                                .wrapContentHeight()
                                .fillMaxWidth()
                        )
                        // The job type icon follows the phone text in the same Row, sharing its
                        // vertical centering.
                        Icon(
                            Icons.Default.BusinessCenter, contentDescription = "JobType",
                            tint = MaterialTheme.colorScheme.outline,
                            modifier = Modifier
                                .width(SeldaroDesignSystem.spacing.xxl)
                                .height(SeldaroDesignSystem.spacing.xxl)
                                .padding(top = SeldaroDesignSystem.spacing.xxs),
                        )
                        // The job type name is shown in the small label style, one line with an
                        // ellipsis, matching the phone text.
                        Text(
                            text = employeeWithUser.jobTypeName,
                            color = MaterialTheme.colorScheme.outline,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.labelSmall,
                            modifier = Modifier
                                .wrapContentHeight()
                                .fillMaxWidth()
                        )
                    }
                }
            }
        }
    }
